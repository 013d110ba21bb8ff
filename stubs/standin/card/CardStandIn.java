// Stand-in for the contactless transit card and its reader (device): answers ISO 7816 APDUs from a small card file
// (stubs/standin/card/card.json) and keeps what is written in memory.
package standin.card;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class CardStandIn {
    private static final String AID = "A000000632010105";
    private static CardStandIn card;
    /** Files by SFI. */
    public final Map<Integer, byte[]> files = new HashMap<>();
    public long balance;
    public boolean open;

    /** The card on the reader, loaded from the card file on first use. */
    public static synchronized CardStandIn get() {
        if (card == null) {
            try {
                String path = System.getProperty("stub.card.file", "stubs/standin/card/card.json");
                JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
                card = new CardStandIn();
                for (Map.Entry<String, com.google.gson.JsonElement> e : o.getAsJsonObject("files").entrySet()) {
                    card.files.put(Integer.parseInt(e.getKey(), 16), unhex(e.getValue().getAsString()));
                }
                card.balance = o.get("balance").getAsLong();
            } catch (IOException e) {
                throw new IllegalStateException("card file", e);
            }
        }
        return card;
    }

    /** Takes the card off the reader: the next get() reads the card file again. */
    public static synchronized void reset() {
        card = null;
    }

    /** Runs one command; returns {response data hex, SW}. */
    public synchronized String[] transmit(String apduHex) {
        byte[] c = unhex(apduHex);
        if (c.length < 4) return new String[]{"", "6700"};
        int cla = c[0] & 0xFF, ins = c[1] & 0xFF, p1 = c[2] & 0xFF, p2 = c[3] & 0xFF;
        if (cla == 0x00 && ins == 0xA4 && p1 == 0x04) {
            // A SELECT by name passes only when the command's hex ends with the AID, so a command
            // that carries a trailing Le byte gets 6A82 in this stub, whereas a card holding the
            // application would select it. Selection also changes nothing here, because later
            // commands get the same answers whether or not a SELECT came first.
            return new String[]{"", apduHex.toUpperCase(Locale.ROOT).endsWith(AID) ? "9000" : "6A82"};
        }
        if (cla == 0x80 && ins == 0x5C && p1 == 0x00 && p2 == 0x02) {
            return new String[]{String.format("%08X", balance), "9000"};
        }
        if (cla == 0x00 && (ins == 0xB0 || ins == 0xD6) && (p1 & 0x80) != 0 && c.length >= 5) {
            byte[] file = files.get(p1 & 0x1F);
            if (file == null) return new String[]{"", "6A82"};
            int len = c[4] & 0xFF;
            if (ins == 0xB0) {
                if (len == 0) len = file.length - p2;
                if (p2 + len > file.length || len < 0) return new String[]{"", "6B00"};
                byte[] out = new byte[len];
                System.arraycopy(file, p2, out, 0, len);
                return new String[]{hex(out), "9000"};
            }
            if (p2 + len > file.length || c.length < 5 + len) return new String[]{"", "6B00"};
            System.arraycopy(c, 5, file, p2, len);
            return new String[]{"", "9000"};
        }
        return new String[]{"", "6D00"};
    }

    static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x));
        return sb.toString();
    }
}
