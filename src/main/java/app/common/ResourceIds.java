/*
 * Holds literal integer resource ids grouped by kind of resource, each group in its own holder
 * class. Nothing here looks the ids up at runtime. The values therefore have to agree with the
 * resource table of the build they are used with.
 */
package app.common;

public final class ResourceIds {
    /**
     * The private constructors here and in each nested class prevent instantiation, since the
     * classes only group constants.
     */
    private ResourceIds() {
    }

    public static final class LayoutIds {
        public static final int layout_ad_mode_select = 2131558689;

        private LayoutIds() {
        }
    }

    public static final class StringIds {
        public static final int chooser_title = 2131886292;
        public static final int share_title = 2131887065;

        private StringIds() {
        }
    }

    public static final class MiscIds {
        public static final int zz = 2131820555;

        private MiscIds() {
        }
    }

    public static final class AttrIds {
        public static final int bgroundColor = 2130968719;
        public static final int borderLineColor = 2130968721;
        public static final int borderWidth = 2130968724;
        public static final int Progress = 2130968577;
        public static final int waveCircle = 2130969719;
        public static final int waveColor = 2130969720;
        public static final int waveForegroundColor = 2130969722;

        private AttrIds() {
        }
    }

    public static final class WaveProgressStyleable {
        public static final int WaveProgressView_bgroundColor = 1;
        public static final int WaveProgressView_borderLineColor = 2;
        public static final int WaveProgressView_borderWidth = 3;
        public static final int WaveProgressView_Progress = 0;
        /**
         * Attribute array for the wave progress view. Each WaveProgressView_* constant is a
         * position in this array. For example, WaveProgressView_borderWidth = 3 selects
         * AttrIds.borderWidth, the fourth entry. Reordering the array requires updating every
         * index constant.
         */
        public static final int[] WaveProgressView = {AttrIds.Progress, AttrIds.bgroundColor, AttrIds.borderLineColor, AttrIds.borderWidth,
                AttrIds.waveCircle, AttrIds.waveColor, AttrIds.waveForegroundColor};
        public static final int WaveProgressView_waveCircle = 4;
        public static final int WaveProgressView_waveColor = 5;
        public static final int WaveProgressView_waveForegroundColor = 6;

        private WaveProgressStyleable() {
        }
    }

    public static final class TvIds {
        public static final int tv_ads = 2131362535;
        public static final int tv_mode = 2131362555;
        public static final int tv_organic = 2131362558;
        public static final int tv_test = 2131362567;

        private TvIds() {
        }
    }

    public static final class FontIds {
        public static final int roboto_black = 2131296256;
        public static final int roboto_italic = 2131296257;
        public static final int roboto_medium = 2131296258;
        public static final int roboto_regular = 2131296260;
        public static final int roboto_thin = 2131296261;
        public static final int rubik_black = 2131296262;

        private FontIds() {
        }
    }
}
