/*
 * Checks the app's signing certificates against a fixed 16-byte value and reports a status code.
 * verifySignature packs four ints as the expected value. matchesSignature looks up each class and
 * method by reflection, with the names built by decodeString from encodedTable. It turns each
 * signature's bytes into a byte array through a converter and compares that array with the
 * expected ints.
 */
package app.ui;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public final class SignatureVerifier
{
    // Encoded character table read by decodeString
    private static final byte[] encodedTable = {0x3d, -0x5f, 0x31, -0x3f, -0x1, -0x12, 0x21, -0x14, -0x5, -0xb, 0x7, -0x9, -0x1, 0x14, -0x16, -0xf, 0x5, 0x2, 0x2a, -0x3a, 0x2, 0xc, 0x21, -0x34, -0x3, 0xe, -0x1b, 0x6, -0x18, 0x12, 0x30, -0x48, 0xb, -0x1, -0x15, 0x0, 0x6, -0xe, -0x8, 0x48, -0x22, -0x1b, -0x11, -0x3, 0xf, -0x9, -0x1, 0x1e, -0x28, -0x1, -0x1, -0x11, -0x4, -0x10, 0x7, -0x11, 0x0, 0x3, 0x2, 0x33, -0x38, -0xf, -0x2, -0x9, 0xc, -0xc, -0x9, 0x43, -0x18, -0x2f, -0x2, -0x9, 0xc, -0x16, 0x1, 0x6, 0xc, -0x8, -0x1, -0x1, -0x11, -0x4, -0x10, 0x7, -0x11, 0x0, 0x3, 0x2, 0x33, -0x38, -0xf, -0x2, -0x9, 0xc, -0xc, -0x9, 0x43, -0x45, 0x0, 0x3c, -0x25, -0x14, -0x5, -0xb, 0x7, -0x9, -0x1, 0x15, -0x17, -0x10, 0xa, -0x9, -0x1, -0x10, -0x1, -0x12, 0x28, -0x28, -0x8, -0x4, 0x10, -0x10, 0x8, -0x5, -0x10, 0x7, -0x11, 0x0, 0x3, 0x2, 0x33, -0x38, -0xf, -0x2, -0x9, 0xc, -0xc, -0x9, 0x43, -0x45, 0x0, 0x3c, -0x28, -0x19, -0x1, -0xa, 0xa, -0x16, -0x4, 0x0, 0xa, -0x1, -0x12, 0x21, -0x14, -0x5, -0xb, 0x7, -0x9, -0x1, 0x19, -0x28, 0x5, -0xc, -0x1, -0x12, 0x21, -0x14, -0x5, -0xb, 0x7, -0x9, -0x1, 0x15, -0x17, -0x10, 0xa, -0x9, -0x1, -0x10};

    public static int verifySignature(SplashActivity context) {
        IntBuffer byteBuffer;
        // After the four puts the buffer's position is 4 and nothing remains. The comparison
        // therefore has to rewind it first.
        byteBuffer = IntBuffer.allocate(4).put(-731727675).put(-2106571906).put(-990620182).put(-1202197570);
        return matchesSignature(context, byteBuffer);
    }

    // Returns 64 when a signature matches the expected value, 65 when none does and 66 on any failure.
    private static int matchesSignature(SplashActivity context, IntBuffer buffer) {
        Object infoProvider;
        try {
            // Each lookup step returns 66 as soon as it fails, before any signature is examined.
            Class<?> ownerClass = Class.forName(decodeString(encodedTable[110], encodedTable[30], encodedTable[116] - 1));
            byte seed = encodedTable[120];
            infoProvider = ownerClass.getMethod(decodeString(seed, seed | 0x8f, 45), (Class<?>[]) null).invoke(context, (Object[]) null);
        } catch (Throwable failure) {
            try {
                // Rethrowing the cause unwraps invocation failures. If the cause is null, throw
                // raises NullPointerException instead, which the inner catch also turns into 66.
                throw failure.getCause();
            } catch (Throwable cause) {
                return 66;
            }
        }
        Object infoKey;
        try {
            Class<?> ownerClass = Class.forName(decodeString(encodedTable[110], encodedTable[30], encodedTable[116] - 1));
            int length = encodedTable[13] - 1;
            byte seed = encodedTable[4];
            infoKey = ownerClass.getMethod(decodeString(length, seed, seed & 0x2d), (Class<?>[]) null).invoke(context, (Object[]) null);
        } catch (Throwable failure) {
            try {
                throw failure.getCause();
            } catch (Throwable cause) {
                return 66;
            }
        }
        PackageInfo packageInfo;
        try {
            // The reflected method takes a String and an int. The key from the previous step goes
            // first and 64 second.
            Object[] arguments = new Object[2];
            arguments[1] = 64;
            arguments[0] = infoKey;
            byte seed = encodedTable[35];
            packageInfo = (PackageInfo) Class.forName(decodeString(seed, seed | 0x4d, encodedTable[116] - 1))
                    .getMethod(decodeString(encodedTable[13] - 1, 146, 45), String.class, int.class).invoke(infoProvider, arguments);
        } catch (Throwable failure) {
            try {
                throw failure.getCause();
            } catch (Throwable cause) {
                return 66;
            }
        }
        try {
            // A null signatures array throws here and ends in 66. An empty one skips the loop and
            // yields 65.
            for (Signature signature : packageInfo.signatures) {
                String factoryArgument = decodeString(encodedTable[47], 70, encodedTable[13] - 1);
                Object converter;
                try {
                    Object[] arguments = {factoryArgument};
                    // The converter is created afresh for each signature, so no state carries over
                    // between iterations.
                    converter = Class.forName(decodeString(encodedTable[27], -encodedTable[14], encodedTable[30]))
                            .getMethod(decodeString(-encodedTable[14], 109, 45), String.class).invoke(null, arguments);
                } catch (Throwable failure) {
                    throw failure.getCause();
                }
                Object signatureBytes;
                try {
                    byte seed = encodedTable[16];
                    int mixed = seed | 0x72;
                    signatureBytes = Class.forName(decodeString(seed, mixed, mixed & 0xaf))
                            .getMethod(decodeString(-encodedTable[14], encodedTable[21], -encodedTable[19]), (Class<?>[]) null)
                            .invoke(signature, (Object[]) null);
                } catch (Throwable failure) {
                    throw failure.getCause();
                }
                byte[] data;
                try {
                    Object[] arguments = {signatureBytes};
                    data = (byte[]) Class.forName(decodeString(encodedTable[27], -encodedTable[14], encodedTable[30]))
                            .getMethod(decodeString(-encodedTable[26], encodedTable[39], encodedTable[18]), byte[].class)
                            .invoke(converter, arguments);
                } catch (Throwable failure) {
                    throw failure.getCause();
                }
                // asIntBuffer reads the bytes big-endian and in groups of four, so any trailing
                // 1–3 bytes are ignored. IntBuffer.equals compares the remaining elements, so a
                // match needs exactly four equal ints.
                if (ByteBuffer.wrap(data).asIntBuffer().equals(((Buffer) buffer).rewind())) {
                    return 64;
                }
            }
            // Only reached when no signature matched.
            return 65;
        } catch (Throwable failure) {
            // any failure falls through to the error result
        }
        return 66;
    }

    /**
     * Builds a string of 33 - lengthOffset bytes. The first byte is 58 + initial, and each later
     * byte is the previous one minus the next table entry minus 3. Reading starts at table index
     * start + 5.
     */
    private static String decodeString(int lengthOffset, int start, int initial) {
        byte[] output;
        byte input;
        int a = 58 + initial;
        int i = 0;
        int j = 4 + start;
        // A lengthOffset of 33 gives length 0, so the first store throws
        // ArrayIndexOutOfBoundsException. A larger lengthOffset makes the array size negative and
        // throws NegativeArraySizeException.
        int k = 33 - lengthOffset;
        output = new byte[k];
        while (true) {
            // The cast keeps only the low 8 bits, so a value of 300 is stored as 44.
            output[i++] = (byte) a;
            if (i == k) {
                // This constructor sets the high byte of each char to 0, so each byte maps to a
                // char in the range 0–255. intern returns the shared instance of equal strings.
                return new String(output, 0).intern();
            }
            input = encodedTable[++j];
            // A table entry of -5 raises the next byte by 2, and an entry of 0 lowers it by 3.
            a = a - input - 3;
        }
    }
}
