package com.galviria.instacropper;

public final class R {
    public static final class color {
        public static final int instacropper_crop_color = 2131099715;
        public static final int instacropper_cropper_background = 2131099716;
    }

    public static final class drawable {
        public static final int ic_instacropper_crop = 2131230832;
    }

    public static final class id {
        public static final int instacropper = 2131296359;
        public static final int menu_crop = 2131296378;
    }

    public static final class layout {
        public static final int activity_instacropper = 2131427357;
    }

    public static final class menu {
        public static final int menu_instacropper = 2131492864;
    }

    public static final class string {
        public static final int instacropper_crop = 2131623990;
        public static final int instacropper_title = 2131623991;
    }

    public static final class style {
        public static final int InstaCropper = 2131689642;
    }
}
