package welrora.zxing.library;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static final int background = 0x7f05001a;
    }
    public static final class drawable {
        private drawable() {}
        public static final int bg_cancel = 0x7f070065;
        public static final int bg_scan_qrcode = 0x7f070078;
        public static final int bg_scan_qrcode_line = 0x7f070079;
    }
    public static final class id {
        public static final int btn_cancel = 0x7f080037;
        public static final int capture_container = 0x7f080042;
        public static final int capture_crop_view = 0x7f080043;
        public static final int capture_mask_bottom = 0x7f080044;
        public static final int capture_mask_left = 0x7f080045;
        public static final int capture_mask_right = 0x7f080046;
        public static final int capture_mask_top = 0x7f080047;
        public static final int capture_preview = 0x7f080048;
        public static final int capture_scan_line = 0x7f080049;
        public static final int decode = 0x7f080063;
        public static final int decode_failed = 0x7f080064;
        public static final int decode_succeeded = 0x7f080065;
        public static final int quit = 0x7f08019c;
        public static final int restart_preview = 0x7f0801b3;
        public static final int return_scan_result = 0x7f0801b4;
        private id() {}
    }
    public static final class layout {
        public static final int activity_scan_qrcode = 0x7f0b003f;
        private layout() {}
    }
    public static final class raw {
        public static final int beep = 0x7f0d0000;
        private raw() {}
    }
    public static final class string {
        public static final int app_name = 0x7f0e004c;
        public static final int qrcode_cancel = 0x7f0e0130;
        private string() {}
    }
}
