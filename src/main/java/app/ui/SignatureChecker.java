/*
 * Runtime checks on the app, each returning an int flag: 0x40 for the negative case and 0x41, or
 * 0x42 for the flags check, for the positive one. Every class and method name is rebuilt at call
 * time by decode from the encodedBytes delta table and reached through reflection. checkState
 * calls a static no-argument method for a boolean. getDebuggableFlag reads bit 0x02 of the
 * ApplicationInfo returned for the activity. checkSignature parses each PackageInfo signature and
 * compares it with a reference object built from a decoded string.
 */
package app.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class SignatureChecker {

    /**
     * Signed deltas read by decode; call sites also pass single entries as decode's start and
     * length arguments, so editing any entry can change several names at once.
     */
    private static final byte[] encodedBytes = {94, 72, -98, -66,
            -2, 15, -36, 17, 2, 8, -10, 6, -2, -23, 19, 12, -8, -2, 9, -9,
            13, -17, 19, -15, -34, 34, 13, 2, -11, -3, 3, -6, -2, 19, -15,
            -9, 21, -21, -51, 69, -14, -2, 18, -3, -9, 11, 5, -75, 53, 2,
            13, 2, -70, 42, -35, -5, 9, 10, 34, 13, 2, -11, -3, 3, -6, -2,
            19, -15, 13, -10, 14, -3, -6, -5, -54, 65, 4, -69, 22, 33, -3,
            19, -14, -2, 15, -43, 37, 5, 1, -19, 13, -11, 2, -2, 15, -51,
            47, 0, -4, -3, -6, -2, 19, -11, 6, -1, -37, 37, -8, 9, -2, 15,
            -36, 17, 2, 8, -10, 6, -2, -28, 37, -8, 9, -2, 15, -36, 17, 2,
            8, -10, 6, -2, -24, 20, 13, -13, 6, -2, 13, -2, 15, -33, 34, -19,
            8, -5, -2, 17, -28, -35, -5, 0, 32, 34, -9, 5, -11, 6, 7, -15,
            11, -5, -45, 55, -5, -15, -36, 49, 0, -17, 24, 13, -10, 14, -3,
            -6, -5, -54, 53, 12, -1, 6, -15, 9, 6, -70, 21, 44, -1, 6,
            -15, 19, -4, -9, 21, -21, 23, -74, 69, -14, -2, 18, -3, -9,
            11, 5, -75, 51, 20, -1, -12, -58, 74, -67, -5, 0, -2, 42, -35,
            -5, 0, 32, 34, -9, 5, -11, 6, 7, -15, 11, 10, -47, 33, -3,
            19, -14, 0, -2, 13, -47, 44, -1, 0, -9, -2, 17, -15, -1, 13,
            -10, 14, -3, -6, -5, -54, 53, 12, -1, 6, -15, 9, 6, -70, 66,
            -3, -63, 34, 17, 2, 8, -10, 6, -2, -24, 20, 13, -13, 6, -2,
            13, -9, 21, -21, -51, 69, -14, -2, 18, -3, -9, 11, 5, -75, 53,
            2, 13, 2, -70, 21, 34, 13, 2, -11, -3, 3, -6, -2, 19, -15,
            -31, 27, 2, 17, -5, 3, 7, -42, 7, -5, 9, 13, -10, 14, -3,
            -6, -5, -54, 53, 12, -1, 6, -15, 9, 6, -70, 66, -3, -63, 37,
            22, -2, 7, -13, 19, 1, -3, -13, 11, -17, 4, 45, -10, 14, -3,
            -6, -5, -68, 36, 33, -3, 19, -14, -59, 35, -18, 4, 45, -10, 14,
            -3, -6, -5, -56, 23, -6, 24, -2};

    /**
     * Base key that call sites OR with constants to choose where decode starts reading; it is a
     * mutable static, so changing it moves every name built from it.
     */
    private static int seed = 0x40;

    public static int checkState() throws Throwable {

        boolean result;

        try {

            // Decodes a class name and a method name, invokes that method statically with no
            // arguments, and unboxes the result, which must be a non-null Boolean.
            result = (Boolean) Class.forName(decode(seed, encodedBytes[14],
                    encodedBytes[45])).getMethod((decode(seed | 0xa2,
                    encodedBytes[45], encodedBytes[70])),
                    (Class<?>[]) null).invoke(null, (Object[]) null);

        } catch (Throwable t) {

            // Unwraps the exception raised inside the reflective call.
            throw t.getCause();
        }

        // true gives 0x41 and false gives 0x40.
        if (result) return 0x40 | 0x01;

        return 0x40;
    }

    public static int getDebuggableFlag(SplashActivity activity) throws Throwable {

        ApplicationInfo appInfo;

        try {

            // Invokes a decoded no-argument method on the activity and casts the result to
            // ApplicationInfo.
            appInfo = (ApplicationInfo) Class.forName(decode(0xa7, encodedBytes[14],
                    encodedBytes[42])).getMethod(
                    (decode(seed | 0x19,
                            encodedBytes[20],
                            encodedBytes[20])),
                    (Class<?>[]) null).invoke(activity, (Object[]) null);

        } catch (Throwable t) {

            throw t.getCause();
        }

        // & binds tighter than ^, so this is (flags & 0x02) ^ 0x40: flags 0x0A give 0x42, and
        // flags 0x08 give 0x40.
        return appInfo.flags & 0x02 ^ 0x40;
    }

    // Builds a string from the running sums of the encoded deltas.
    private static String decode(int key, int in, int offset) {

        // Reading starts at encodedBytes[key + 4]; the first character is 116 - in, and each later
        // one adds the next delta, so a start v with deltas d0 and d1 gives v, v+d0 and v+d0+d1.
        int index = key + 4;
        int step = 0;
        int value = 116 - in;
        byte[] data = encodedBytes;
        // The result has offset + 5 characters and uses offset + 4 deltas, so key + offset + 7
        // must stay below the table length or ArrayIndexOutOfBoundsException is thrown.
        int size = offset + 5;
        byte[] temp = new byte[size];
        int last = size - 1;

        while (true) {

            // Each running sum is cut to a byte when stored, so values wrap modulo 256.
            temp[step] = (byte) value;
            if (step == last) {
                // String(byte[], int) with hibyte 0 maps each byte b to the char b & 0xFF; intern
                // returns the pooled instance, so repeated decodes of one name share a String.
                return new String(temp, 0).intern();
            }
            step++;
            byte c = data[index];
            index++;
            value += c;
        }
    }

    /**
     * Returns 0x41 as soon as one signature matches and 0x40 otherwise; every exception, including
     * those rethrown from the inner reflective calls, is swallowed by the outer catch and also
     * gives 0x40.
     */
    public static int checkSignature(SplashActivity activity) {

        try {

            Object reference;
            Object infoSource;
            Object queryArgument;
            Object handler;
            Object parsed;
            Object candidate;
            PackageInfo info;
            // expected is decoded once and is used only to build the reference object through a
            // one-String constructor.
            String expected = decode(seed | 0x117, encodedBytes[167],
                    encodedBytes[310] - 1);

            try {

                reference = Class.forName(decode(189,
                        encodedBytes[57], encodedBytes[79])).getDeclaredConstructor(
                        new Class<?>[]{String.class}).newInstance(new Object[]{expected});

            } catch (Throwable t) {

                throw t.getCause();
            }

            try {

                Class.forName(decode(0xa7,
                        encodedBytes[14], encodedBytes[42]))
                        .getMethod((decode(seed | 0x37,
                                encodedBytes[20], encodedBytes[15])),
                                (Class<?>[]) null).invoke(activity, (Object[]) null);

            } catch (Throwable t) {

                throw t.getCause();
            }

            try {

                infoSource = Class.forName(decode(0xa7,
                        encodedBytes[14], encodedBytes[42]))
                        .getMethod((decode(seed | 0x37,
                                encodedBytes[20], encodedBytes[15])),
                                (Class<?>[]) null).invoke(activity, (Object[]) null);

            } catch (Throwable t) {

                throw t.getCause();
            }

            try {

                // queryArgument is the result of another no-argument method on the activity, and
                // it becomes the String argument of the lookup below.
                queryArgument = Class.forName(decode(0xa7,
                        encodedBytes[14], encodedBytes[42]))
                        .getMethod((decode(encodedBytes[97],
                                encodedBytes[20], encodedBytes[18])),
                                (Class<?>[]) null).invoke(activity, (Object[]) null);

            } catch (Throwable t) {

                throw t.getCause();
            }

            try {

                // Calls a decoded method that takes a String and an int on infoSource, passing
                // queryArgument and 64, and casts the result to PackageInfo.
                info = (PackageInfo) Class.forName(decode(seed | 0xb4,
                        encodedBytes[14], -encodedBytes[119]))
                        .getMethod((decode(seed | 0x2a,
                                encodedBytes[20], encodedBytes[18])),
                                new Class<?>[]{String.class, int.class}).invoke(infoSource, new Object[]{queryArgument, 64});

            } catch (Throwable t) {

                throw t.getCause();
            }

            // A null signatures array makes the loop throw, and the outer catch turns that into
            // 0x40.
            Signature[] signatures = info.signatures;

            for (Signature signature : signatures) {

                // A new handler is made for every signature from the same decoded argument,
                // through a static factory that takes one String.
                String argument = decode(312,
                        -encodedBytes[119], encodedBytes[97]);

                try {

                    handler = Class.forName(decode(276,
                            encodedBytes[57], encodedBytes[152]))
                            .getMethod((decode(
                                    seed | 0x0f,
                                    encodedBytes[20], encodedBytes[11])), new Class<?>[]{String.class})
                            .invoke(null, new Object[]{argument});

                } catch (Throwable t) {

                    throw t.getCause();
                }

                byte[] bytes;

                try {

                    // Gets the signature's raw bytes through a decoded no-argument method; they
                    // are wrapped in a stream for the handler to parse.
                    bytes = (byte[]) Class.forName(decode(316,
                            encodedBytes[14], encodedBytes[196]))
                            .getMethod((decode(157,
                                    encodedBytes[97], encodedBytes[11])),
                                    (Class<?>[]) null)
                            .invoke(signature, (Object[]) null);

                } catch (Throwable t) {

                    throw t.getCause();
                }

                InputStream inputStream = new ByteArrayInputStream(bytes);

                try {

                    parsed = Class.forName(decode(276,
                            encodedBytes[57], encodedBytes[152]))
                            .getMethod((decode(encodedBytes[20], encodedBytes[20],
                                    encodedBytes[70])), InputStream.class)
                            .invoke(handler, new Object[]{inputStream});

                } catch (Throwable t) {

                    throw t.getCause();
                }

                try {

                    // Reduces the parsed object to a candidate through a no-argument method.
                    candidate = Class.forName(decode(-encodedBytes[309],
                            encodedBytes[57], 29))
                            .getMethod((decode(0x80 | 0x04 | 0x02 | 0x01,
                                    encodedBytes[20],
                                    encodedBytes[42])),
                                    (Class<?>[]) null)
                            .invoke(parsed, (Object[]) null);

                } catch (Throwable t) {

                    throw t.getCause();
                }

                // The match depends on the reference class's equals.
                if (reference.equals(candidate)) {

                    return 0x40 | 0x01;
                }
            }

        } catch (Throwable ignored) {
        }

        // Reached when no signature matched or when any step threw.
        return 0x40;
    }
}
