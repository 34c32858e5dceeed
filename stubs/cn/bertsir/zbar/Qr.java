// Stands in for zbar's Qr: the scan result.
package cn.bertsir.zbar;

public class Qr {
    public static class ScanResult {
        public static final int CODE_QR = 1;
        private final String content;
        private final int type;

        public ScanResult(String content, int type) {
            this.content = content;
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }
    }
}
