package com.sensetime.ssidmobile.sdk.liveness.interactive.utils;

import com.sensetime.ssidmobile.sdk.liveness.interactive.STException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class STFileUtils {
    /**
     * Read file to string.
     * @param filePath the specified file path to read.
     * @return the content of the file.
     * @throws STException SenseTime liveness and detection exception object, thrown if reading fails.
     */
    public static String getFileContent(String filePath) throws STException {
        String result = null;
        InputStream is = null;
        try {
            is = new FileInputStream(filePath);
            result = inputStream2String(is);
        } catch (Exception e) {
            // Any failure, including a missing file or an error from inputStream2String, is
            // rethrown as STException with code 1001.
            throw new STException(e.getLocalizedMessage(), 1001);
        } finally {
            if (is != null) {
                try {
                    // Close errors are only printed, so the content already read is still
                    // returned. inputStream2String has usually closed this stream already.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Read the data in the specified input stream.
     * @param is input stream.
     * @return Read the string content of the specified input stream.
     * @throws STException SenseTime liveness detection exception object.
     */
    public static String inputStream2String(InputStream is) throws STException {
        StringBuilder sb = null;
        BufferedReader in = null;
        String echo = null;
        try {
            sb = new StringBuilder();
            in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            while ((echo = in.readLine()) != null) {
                // Every line gets "\n", including the last, so "a\r\nb" becomes "a\nb\n". An empty
                // stream yields "".
                sb.append(echo).append("\n");
            }
        } catch (Exception e) {
            throw new STException(e.getLocalizedMessage(), 1001);
        } finally {
            if (in != null) {
                try {
                    // Closing the reader also closes the caller's stream.
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
