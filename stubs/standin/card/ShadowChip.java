// Stand-in for the native TCPSContactlessCard library behind com.tordevia.nfc.Chip (device): a Robolectric shadow
// (registered in src/test/resources/robolectric.properties) that runs Chip's native calls on CardStandIn.
package standin.card;

import com.tordevia.cardpay.table.ApdusForOut;
import com.tordevia.nfc.Chip;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;

@Implements(Chip.class)
public class ShadowChip {

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    @Implementation
    protected boolean NFC_CPU() {
        return CardStandIn.get().open = true;
    }

    @Implementation
    protected void releaseResource() {
        CardStandIn.get().open = false;
    }

    /** Runs each command; "status" is "9000" only when every command answered 9000, key "i" holds answer i's data. */
    @Implementation
    protected Object queryRecord(ArrayList<String> commands) {
        HashMap<String, String> result = new HashMap<>();
        String status = "9000";
        for (int i = 0; i < commands.size(); i++) {
            String[] r = CardStandIn.get().transmit(commands.get(i));
            result.put(String.valueOf(i), r[0]);
            if (!"9000".equals(r[1])) status = r[1];
        }
        result.put("status", status);
        return result;
    }

    /** Runs each command; one map per command with "apdu", "return" (data) and "status" (SW). */
    @Implementation
    protected Object execute_netWork_ToupApdu(ArrayList<ApdusForOut> commands) {
        ArrayList<HashMap<String, String>> result = new ArrayList<>();
        for (ApdusForOut a : commands) {
            String[] r = CardStandIn.get().transmit(a.apdu);
            HashMap<String, String> map = new HashMap<>();
            map.put("apdu", a.apdu);
            map.put("return", r[0]);
            map.put("status", r[1]);
            result.add(map);
        }
        return result;
    }
}
