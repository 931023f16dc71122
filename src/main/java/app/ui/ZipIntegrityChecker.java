/*
 * Opens a file whose path comes from a reflective call on the SplashActivity, walks its records,
 * and checks them against fixed CRC32 values, returning a status code. After the file is opened,
 * every operation on it is a method looked up by name through decodeString and invoked by
 * reflection, with the reflection wrapper unwrapped to its cause. The walk starts 22 bytes before
 * a Long result, checks an 8-byte header, then loops over a byte-swapped record count. Each
 * record's CRC is checked, and its value is compared with a threshold taken from the first record.
 */
package app.ui;

import java.io.RandomAccessFile;
import java.util.zip.CRC32;

public final class ZipIntegrityChecker
{
  private static final byte[] table = {49, -80, -76, -116, -8, 1, 8, -22, 42, 11, -8, 1, 8, -25, 52, -4, 5, 18, -2, 14, -2, 18, -7, -3, 3, 12, -41, 60, 0, -10, 19, -4, 26, -16, -46, 64, 11, -60, 41, 20, 18, -5, 16, 3, -39, 39, 5, 7, 19, 5, -40, 40, 8, -2, 3, 20, -31, 22, 7, 13, -5, 11, 3, -29, 49, -6, 6, -16, 22, 24, -7, -8, 1, 8, -12, 26, 12, 8, 7, -9, 5, 11, 18, -5, 19, 2, -1, 0, -49, 58, 17, 4, 11, -10, 14, 11, -65, 26, 49, 4, 11, -10, 24, 1 };
  private static int seed = 120;

  // Returns 64 when all checks pass, 72 on an error and another code for the check that failed
  public static int checkArchive(SplashActivity activity)
  {
    RandomAccessFile raf;
    try
    {
      String path;
      try
      {
        // The path is the String result of a no-argument method found by name and invoked on the
        // activity. A failure here or in opening the file returns 72.
        path = (String)Class.forName(decodeString(table[5], table[28], table[17])).getMethod(decodeString(table[66], 28, table[25]), (Class<?>[])null).invoke(activity, (Object[])null);
      }
      catch (Throwable invokeFailure)
      {
        throw invokeFailure.getCause();
      }
      String mode = decodeString(table[69] - 1, table[28], table[5]);
      raf = new RandomAccessFile(path, mode);
    }
    catch (Throwable openFailure)
    {
      return 72;
    }
    Throwable failure;
    // Leaving this block with break means a reflective call threw and failure holds its cause.
    checks:
    {
      long offset;
      try
      {
        // The Long result of a no-argument call on raf, minus 22, is passed to the long-taking
        // method below.
        offset = (Long)Class.forName(decodeString(table[28], table[28] | 0x33, -table[79])).getMethod(decodeString(table[17], table[35], table[47]), (Class<?>[])null).invoke(raf, (Object[])null) - 22L;
      }
      catch (Throwable invokeFailure)
      {
        try
        {
          throw invokeFailure.getCause();
        }
        catch (Throwable cause)
        {
          failure = cause;
          break checks;
        }
      }
      try
      {
        Object[] arguments = { offset };
        Class.forName(decodeString(table[28], table[28] | 0x33, -table[79])).getMethod(decodeString(table[39], table[24], table[28]), long.class).invoke(raf, arguments);
      }
      catch (Throwable invokeFailure)
      {
        try
        {
          throw invokeFailure.getCause();
        }
        catch (Throwable cause)
        {
          failure = cause;
          break checks;
        }
      }
      // Leaving this block with break happens only when the first header's CRC differs, and the
      // method then returns 65.
      mismatch:
      {
        CRC32 cRC32;
        byte[] header;
        int count;
        int threshold;
        try
        {
          cRC32 = new CRC32();
          // The header array is reused for the first 8 bytes of each record in the loop.
          header = new byte[8];
          try
          {
            Object[] arguments = { header };
            Class.forName(decodeString(table[28], table[28] | 0x33, -table[79])).getMethod(decodeString(table[42] - 1, seed & 0x1CE, table[5]), byte[].class).invoke(raf, arguments);
          }
          catch (Throwable invokeFailure)
          {
            throw invokeFailure.getCause();
          }
          cRC32.update(header);
          if (cRC32.getValue() != 2844092735L)
          {
            break mismatch;
          }
          short shortValue;
          try
          {
            shortValue = (Short)Class.forName(decodeString(table[28], table[28] | 0x33, -table[79])).getMethod(decodeString(table[42] - 1, table[9], table[5]), (Class<?>[])null).invoke(raf, (Object[])null);
          }
          catch (Throwable invokeFailure)
          {
            throw invokeFailure.getCause();
          }
          // reverseBytes swaps the two bytes, so a short read as 0x0300 yields a count of 3. A
          // swapped value with its top bit set is negative, and the loop then never runs.
          count = Short.reverseBytes(shortValue);
          try
          {
            Object[] arguments = { 6 };
            Class.forName(decodeString(table[28], table[28] | 0x33, -table[79])).getMethod(decodeString(table[42] - 1, table[27] - 1, table[28]), int.class).invoke(raf, arguments);
          }
          catch (Throwable invokeFailure)
          {
            throw invokeFailure.getCause();
          }
          int intValue;
          try
          {
            intValue = (Integer)Class.forName(decodeString(table[28], table[28] | 0x33, -table[79])).getMethod(decodeString(table[90], 78, table[5]), (Class<?>[])null).invoke(raf, (Object[])null);
          }
          catch (Throwable invokeFailure)
          {
            throw invokeFailure.getCause();
          }
          // The int is byte-swapped the same way and widened to long before it is passed to the
          // same long-taking method as the earlier offset.
          long start = Integer.reverseBytes(intValue);
          try
          {
            Object[] arguments = { start };
            Class.forName(decodeString(table[28], table[28] | 0x33, -table[79])).getMethod(decodeString(table[39], table[24], table[28]), long.class).invoke(raf, arguments);
            // A negative threshold marks that no record has yet set the threshold.
            threshold = -1;
          }
          catch (Throwable invokeFailure)
          {
            throw invokeFailure.getCause();
          }
        }
        catch (Throwable cause)
        {
          failure = cause;
          break checks;
        }
        try
        {
          // count-- > 0 runs the body count times; a count of zero or less goes straight to return
          // 64.
          while (count-- > 0)
          {
            // Leaving this block with break means a record header's CRC differed, and the method
            // returns 66.
            badRecord:
            {
              int recordValue;
              long value;
              try
              {
                try
                {
                  Object[] arguments = { header };
                  Class.forName(decodeString(table[28], table[28] | 0x33, -table[79])).getMethod(decodeString(table[42] - 1, seed & 0x1CE, table[5]), byte[].class).invoke(raf, arguments);
                }
                catch (Throwable invokeFailure)
                {
                  throw invokeFailure.getCause();
                }
                cRC32.reset();
                cRC32.update(header);
                if (cRC32.getValue() != 1388741895L)
                {
                  break badRecord;
                }
                try
                {
                  Object[] arguments = { 20 };
                  Class.forName(decodeString(table[28], table[28] | 0x33, -table[79])).getMethod(decodeString(table[42] - 1, table[27] - 1, table[28]), int.class).invoke(raf, arguments);
                }
                catch (Throwable invokeFailure)
                {
                  throw invokeFailure.getCause();
                }
                short shortValue;
                try
                {
                  shortValue = (Short)Class.forName(decodeString(table[28], table[28] | 0x33, -table[79])).getMethod(decodeString(table[42] - 1, table[9], table[5]), (Class<?>[])null).invoke(raf, (Object[])null);
                }
                catch (Throwable invokeFailure)
                {
                  throw invokeFailure.getCause();
                }
                // The array length is the byte-swapped short. A negative length throws
                // NegativeArraySizeException, which becomes failure and ends in 72.
                byte[] data = new byte[Short.reverseBytes(shortValue)];
                try
                {
                  Object[] arguments = { 12 };
                  Class.forName(decodeString(table[28], table[28] | 0x33, -table[79])).getMethod(decodeString(table[42] - 1, table[27] - 1, table[28]), int.class).invoke(raf, arguments);
                }
                catch (Throwable invokeFailure)
                {
                  throw invokeFailure.getCause();
                }
                int intValue;
                try
                {
                  intValue = (Integer)Class.forName(decodeString(table[28], table[28] | 0x33, -table[79])).getMethod(decodeString(table[90], 78, table[5]), (Class<?>[])null).invoke(raf, (Object[])null);
                }
                catch (Throwable invokeFailure)
                {
                  throw invokeFailure.getCause();
                }
                recordValue = Integer.reverseBytes(intValue);
                try
                {
                  Object[] arguments = { data };
                  Class.forName(decodeString(table[28], table[28] | 0x33, -table[79])).getMethod(decodeString(table[42] - 1, seed & 0x1CE, table[5]), byte[].class).invoke(raf, arguments);
                }
                catch (Throwable invokeFailure)
                {
                  throw invokeFailure.getCause();
                }
                // The CRC was reset and fed the header first, so value covers the 8 header bytes
                // followed by data.
                cRC32.update(data);
                value = cRC32.getValue();
              }
              catch (Throwable cause)
              {
                failure = cause;
                break checks;
              }
              // The first record must match its fixed CRC or the result is 67, and its recordValue
              // becomes the threshold. A negative recordValue keeps the threshold negative, so the
              // next record is again treated as the first.
              if (threshold < 0L)
              {
                if (value != 3286905046L)
                {
                  raf.close();
                  return 67;
                }
                threshold = recordValue;
                continue;
              }
              // A record without one of the three listed CRCs needs recordValue from 0 to
              // threshold (70 below, 71 above); a listed one needs at least threshold (else 69).
              // With threshold 10, an unlisted record with 12 returns 71 and a listed one with 8
              // returns 69.
              if ((value != 2305745111L) && (value != 4254087999L) && (value != 3845907709L))
              {
                if (recordValue < 0)
                {
                  raf.close();
                  return 70;
                }
                if (recordValue > threshold)
                {
                  raf.close();
                  return 71;
                }
                continue;
              }
              if (recordValue < threshold)
              {
                raf.close();
                return 69;
              }
              continue;
            }
            raf.close();
            return 66;
          }
          // Every record passed, so the result is 64.
          raf.close();
          return 64;
        }
        catch (Throwable closeFailure)
        {
          // Any throwable raised by the loop or its close calls ends here with 72.
          return 72;
        }
      }
      try
      {
        raf.close();
        return 65;
      }
      catch (Throwable closeFailure)
      {
        return 72;
      }
    }
    // The file is closed and failure is thrown, but this catch takes that throw as well, so every
    // failed operation ends in 72.
    try
    {
      raf.close();
      throw failure;
    }
    catch (Throwable closeFailure)
    {
    }
    return 72;
  }

  // Decodes an obfuscated string from the table
  private static String decodeString(int lengthDelta, int tableOffset, int startValue)
  {
    // The result has 24 - lengthDelta bytes, so lengthDelta must be below 24. The first byte is
    // 115 - startValue, and each next byte adds table[position] - 5, with position starting at 82
    // - tableOffset. The byte cast wraps sums into the byte range.
    int position = 82 - tableOffset;
    int index = 0;
    int length = 24 - lengthDelta;
    int current = 115 - startValue;
    byte[] data = table;
    byte[] result = new byte[length];
    int last = length - 1;
    while (true)
    {
      result[index] = (byte)current;
      if (index++ == last) {
        // String(byte[], int) with a high byte of 0 maps each byte to the char of the same low 8
        // bits; the result is interned.
        return new String(result, 0).intern();
      }
      current = data[position] + current - 5;
      position++;
    }
  }
}
