// Stand-in for the billing library's purchase details: an active purchase of one product (see README).
package c.b.a.a.a;

import java.util.Date;

public class g {
    public final Info f;

    public g(String productId) {
        f = new Info(productId);
    }

    public static class Info {
        public String b;
        public Data d = new Data();

        Info(String productId) {
            b = "{\"productId\":\"" + productId + "\",\"purchaseState\":0}";
        }
    }

    public static class Data {
        public Date e = new Date();
        public int f;
        public boolean i = true;

        @Override
        public String toString() {
            return "{purchaseTime=" + e + ", purchaseState=" + f + ", autoRenewing=" + i + "}";
        }
    }
}
