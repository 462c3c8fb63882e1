package com.solrilix.m3733;

public final class R {
	private R() {
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int ic_launcher = 2130837506;
	}

	public static final class id {
		private id() {
		}

		public static final int et_amount = 2131230739;
	}

	public static final class layout {
		private layout() {
		}

		public static final int activity_main = 2130903040;
	}

	public static final class string {
		private string() {
		}

		public static final int hello_world = 2131296261;
		public static final int title_activity_seccond = 2131296262;
	}

	public static final class style {
		private style() {
		}

		public static final int PermissionTheme = 2131361795;
	}

}
