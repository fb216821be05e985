/*
 * Fills the shared Helping2 fields when constructed. The fixed Base64 string from admob is decoded
 * and split on colons, and each of the first three pieces goes through Helping2.convert and gets
 * before being stored. Helping2.developer_id is reassigned several times, so only its last value
 * stays: the decoded form of the first piece. Any exception, such as fewer than four pieces, is
 * printed, and the fields not yet assigned keep their earlier values.
 */
package ipl.cricket.live.indian.matches.classes;

import android.util.Base64;

public class AdMob {

    public AdMob() {
        try {
            String ffall = gets(admob());
            String[] spliter = ffall.split(":");
            Helping2.developer_id = spliter[3];
            String admob_id = gets(Helping2.convert(spliter[0]));
            Helping2.developer_id = spliter[0];
            Helping2.admob_id = gets(Helping2.convert(spliter[1]));
            Helping2.developer_id = spliter[1];
            Helping2.start_app_id = gets(Helping2.convert(spliter[2]));
            Helping2.developer_id = admob_id;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String admob() {
        return "Q1x9UXFVW0JZaEt8elNadzpgL0t8cEJdaXtfZ2k6YzxdcXFaX2F4LEo0OlVUOVVVMklrTTJSdFkway8=";
    }

    /**
     * Returns the UTF-8 text of a Base64 input. The exception is only printed, so failed decoding
     * returns null.
     */
    public String gets(String TextToDencript) {
        byte[] data = null;
        String c = null;
        try {
            data = Base64.decode(TextToDencript, Base64.DEFAULT);
            c = new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return c;
    }

    /**
     * The reverse of gets: encodes the UTF-8 bytes with the DEFAULT flag, which wraps lines and
     * adds a trailing newline. Any failure returns null with nothing printed.
     */
    public String getE(String TextToEncript) {

        String c = null;

        try {
            c = Base64.encodeToString(TextToEncript.getBytes("UTF-8"),
                    Base64.DEFAULT);
        } catch (Exception e) {
        }

        return c;

    }

}
