// Stand-in for the app's backend server: orders and payments. An order is created unpaid and stays so:
// no payment provider can reach this server, so nothing ever marks one paid.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

public class PayApi {
    /** What a buildingType names: 1 a temple, 2 its inner hall, 3 a courtyard, 4 a cemetery. */
    private static final String[] BUILDINGS = {"", "祠堂", "内堂", "四合院", "墓地"};

    /** /order/create is routed by FeedApi, which hands orders for buildings (a buildingType) to create below. */
    static void register(ApiServer s) {
    }

    /**
     * Creates an unpaid order for what is bought (buildingType/buildingSid/tributeSid/repairValue...) and answers
     * what the chosen channel's app needs to ask for payment: paymentChannel 1 WeChat prepay fields, 2 an Alipay
     * order string.
     */
    static Object create(Store st, Req r) {
        Store.User u = st.byToken.get(r.header("api-token"));
        if (u == null) {
            return fail("401", "登录已失效，请重新登录");
        }
        String channel = r.p("paymentChannel");
        if (!channel.equals("1") && !channel.equals("2")) {
            return fail("400", "请选择支付方式");
        }
        String orderNo = "NO" + System.currentTimeMillis() + st.orders.size();
        FeedApi.Order order = new FeedApi.Order();
        order.no = orderNo;
        order.user = u;
        order.commodity = BUILDINGS[r.p("buildingType").matches("[1-4]") ? Integer.parseInt(r.p("buildingType")) : 0] + (r.p("tributeSid").isEmpty() ? "修缮" : "供奉");
        order.channel = channel.equals("2") ? "支付宝" : "微信";
        order.state = "待支付";
        order.amount = price(st, r);
        st.orders.add(order);

        JsonObject d = new JsonObject();
        d.addProperty("orderNo", orderNo);
        d.addProperty("ancestralType", r.p("buildingType").isEmpty() ? 0 : Integer.parseInt(r.p("buildingType")));
        if (channel.equals("1")) {
            d.addProperty("tourist", false);
            d.addProperty("appid", "YOUR_WX_APP_ID");
            d.addProperty("partnerid", "");
            d.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
            d.addProperty("package", "Sign=WXPay");
            d.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            d.addProperty("sign", md5(d.toString()));
        } else {
            d.addProperty("orderInfo", "out_trade_no=" + orderNo + "&subject=" + r.p("buildingType") + "&total_amount=" + r.p("repairValue"));
        }
        return ok(d);
    }

    /** A repair is sent as its amount in cents (repairValue); an offering of a tier (sid "kind-tier", data.json) or of the courtyard's (courtyard.json) costs its price. */
    private static double price(Store st, Req r) {
        if (r.p("repairValue").matches("\\d+")) {
            return Integer.parseInt(r.p("repairValue")) / 100.0;
        }
        String[] tier = r.p("tributeSid").split("-");
        JsonArray prices = st.catalog.clan.getAsJsonArray("prices");
        if (tier.length == 2 && tier[1].matches("[1-9]\\d*") && Integer.parseInt(tier[1]) <= prices.size()) {
            return prices.get(Integer.parseInt(tier[1]) - 1).getAsDouble();
        }
        for (JsonElement kind : st.courtyard.getAsJsonArray("tribute")) {
            for (JsonElement c : kind.getAsJsonObject().getAsJsonArray("children")) {
                if (c.getAsJsonObject().get("sid").getAsString().equals(r.p("tributeSid"))) {
                    return c.getAsJsonObject().get("price").getAsDouble();
                }
            }
        }
        return 0;
    }

    private static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, h));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
