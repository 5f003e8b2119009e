package net.lanvivik.stars3d;

import var3d.net.center.LibgdxR;

public final class R extends LibgdxR {
	public static void main(String[] arg) {
		main(R.class);
	}

	public static final class values {
		public static final String strings = "values/strings.properties";
		public static final String strings_en = "values/strings_en.properties";
		public static final String strings_zh = "values/strings_zh.properties";
	}

	public static final class share {
		public static final String facebook = "share/facebook.png";
		public static final String sina = "share/sina.png";
		public static final String twitter = "share/twitter.png";
	}

	public static final class rank {
		public static final String gou = "rank/gou.png";
		public static final String rank_di = "rank/rank_di.png";
		public static final String rank_halfc = "rank/rank_halfc.png";
		public static final String rank_head0 = "rank/rank_head0.png";
		public static final String rank_head1 = "rank/rank_head1.png";
		public static final String rank_head2 = "rank/rank_head2.png";
		public static final String rank_head3 = "rank/rank_head3.png";
		public static final String rank_head4 = "rank/rank_head4.png";
		public static final String rank_head5 = "rank/rank_head5.png";
		public static final String rank_head6 = "rank/rank_head6.png";
		public static final String rank_logo = "rank/rank_logo.png";
		public static final String refush = "rank/refush.png";
		public static final String top1 = "rank/top1.png";
		public static final String top2 = "rank/top2.png";
		public static final String top3 = "rank/top3.png";
	}

	public static final class music {
		public static final String button_down = "music/button_down.mp3";
		public static final String clear10 = "music/clear10.mp3";
		public static final String clear11 = "music/clear11.mp3";
		public static final String clear12 = "music/clear12.mp3";
		public static final String clear13 = "music/clear13.mp3";
		public static final String clear14 = "music/clear14.mp3";
		public static final String clear15 = "music/clear15.mp3";
		public static final String clear2 = "music/clear2.mp3";
		public static final String clear3 = "music/clear3.mp3";
		public static final String clear4 = "music/clear4.mp3";
		public static final String clear5 = "music/clear5.mp3";
		public static final String clear6 = "music/clear6.mp3";
		public static final String clear7 = "music/clear7.mp3";
		public static final String clear8 = "music/clear8.mp3";
		public static final String clear9 = "music/clear9.mp3";
		public static final String gamebg = "music/gamebg.mp3";
		public static final String gameover = "music/gameover.mp3";
		public static final String head = "music/head.mp3";
		public static final String hu = "music/hu.mp3";
		public static final String peng = "music/peng.mp3";
		public static final String selece = "music/selece.mp3";
	}

	public static final class model {
		public static final String model = "model/model.g3db";
		public static final String model_simple = "model/model_simple.g3db";
		public static final String model_stars = "model/model_stars.g3db";
		public static final String model_tex = "model/model_tex.jpg";
		public static final String texture_star = "model/texture_star.jpg";
	}

	public static final class image {
		public static final String bg = "image/bg.jpg";
		public static final String bg_dialog = "image/bg_dialog.png";
		public static final String bg_indicator = "image/bg_indicator.png";
		public static final String bg_title = "image/bg_title.png";
		public static final String bg_title_set = "image/bg_title_set.png";
		public static final String btn_bg = "image/btn_bg.png";
		public static final String btn_close = "image/btn_close.png";
		public static final String btn_set = "image/btn_set.png";
		public static final String btn_var3d = "image/btn_var3d.png";

		public static final String fengmian = "image/fengmian.jpg";
		public static final String listbox = "image/listbox.png";
		public static final String load = "image/load.png";
		public static final String logo = "image/logo.png";
		public static final String logo_en = "image/logo_en.png";
		public static final String music01 = "image/music01.png";
		public static final String music02 = "image/music02.png";
		public static final String particle = "image/particle.png";
		public static final String scoreBg = "image/scoreBg.png";
		public static final String seleceBox = "image/seleceBox.png";
		public static final String sound01 = "image/sound01.png";
		public static final String sound02 = "image/sound02.png";
		public static final String stop = "image/stop.png";
		public static final String suport = "image/suport.png";
		public static final String zuanshitiao = "image/zuanshitiao.png";
	}
}
