package com.brinedor.fiverate;

public final class R {

	public static final class anim {
		public static final int hand_slide_in = 0x7f05000d;
		public static final int hand_slide_out = 0x7f05000e;
	}

	public static final class drawable {
		public static final int corner_five_start = 0x7f020067;
		public static final int dialog_rating_bg = 0x7f020068;
		public static final int icon_hand = 0x7f020080;
		public static final int rate_dialog_close = 0x7f02009c;
		public static final int star_gold = 0x7f0200a5;
		public static final int star_gray = 0x7f0200a6;
	}

	public static final class id {
		public static final int btn_close = 0x7f0e0091;
		public static final int btn_rate = 0x7f0e0090;
		public static final int color_bg = 0x7f0e0087;
		public static final int img_hand = 0x7f0e008e;
		public static final int img_star1 = 0x7f0e0089;
		public static final int img_star2 = 0x7f0e008a;
		public static final int img_star3 = 0x7f0e008b;
		public static final int img_star4 = 0x7f0e008c;
		public static final int img_star5 = 0x7f0e008d;
		public static final int ratingbar = 0x7f0e0088;
		public static final int rel_content = 0x7f0e0086;
		public static final int text_view = 0x7f0e008f;
	}

	public static final class layout {
		public static final int five_rate_fotoalert = 0x7f040028;
	}

	public static final class string {
		public static final int app_name = 0x7f070012;
		public static final int five_stars_content = 0x7f07003b;
		public static final int five_stars_ok = 0x7f07003c;
	}

	public static final class style {
		public static final int FotoAlertDialog = 0x7f0900b9;
	}
}
