package humanize.format;

import humanize.text.DefaultHumanizer;

public enum TimeFormat {
		
		STANDARD {
			@Override
			public String format(DefaultHumanizer DefaultHumanizer, boolean z, int h, int m, int s) {
				// Example: z=true, h=1, m=5, s=7 gives "-1:05:07".
				return String.format("%s%d:%02d:%02d", z ? '-' : "", h, m, s);
			}
		},
		
		/**
		 * Zero parts are left out, except that 0:00:00 still gives "0" with the seconds suffix.
		 */
		FRENCH_DECIMAL {
			@Override
			public String format(DefaultHumanizer DefaultHumanizer, boolean z, int h, int m, int s) {
				String time = null;
				if (h == 0) {
					if (m == 0) time = String.format("%d%s", s, DefaultHumanizer.suffix(2));
					else if (s == 0) time = String.format("%d%s", m, DefaultHumanizer.suffix(1));
					else time = String.format("%d%s %d%s", m, DefaultHumanizer.suffix(1), s, DefaultHumanizer.suffix(2));
				} else if (m == 0) {
					if (s == 0) time = String.format("%d%s", h, DefaultHumanizer.suffix(0));
					else time = String.format("%d%s %d%s", h, DefaultHumanizer.suffix(0), s, DefaultHumanizer.suffix(2));
				} else if (s == 0) time = String.format("%d%s %d%s", h, DefaultHumanizer.suffix(0), m, DefaultHumanizer.suffix(1));
				else time = String.format("%d%s %d%s %d%s", h, DefaultHumanizer.suffix(0), m, DefaultHumanizer.suffix(1), s, DefaultHumanizer.suffix(2));
				// The sign is added once, before the whole text, so no part carries its own sign.
				return (z ? '-' : "") + time;
			}
		};
		
		public abstract String format(DefaultHumanizer DefaultHumanizer, boolean z, int h, int m, int s);
	}
