/*
 * Formats a time split into hours, minutes and seconds, with an optional leading minus sign. Each
 * constant supplies its own layout. STANDARD uses a fixed h:mm:ss pattern, while FRENCH_DECIMAL
 * writes each nonzero unit followed by a locale suffix fetched from the humanizer, at index 0 for
 * hours, 1 for minutes and 2 for seconds.
 */
package humanize.format;

import humanize.text.DefaultHumanizer;

public enum TimeFormat {
		
		STANDARD {
			@Override
			public String format(DefaultHumanizer humanizer, boolean negative, int h, int m, int s) {
				// Example: negative=true, h=1, m=5, s=7 gives "-1:05:07".
				return String.format("%s%d:%02d:%02d", negative ? '-' : "", h, m, s);
			}
		},
		
		FRENCH_DECIMAL {
			@Override
			public String format(DefaultHumanizer humanizer, boolean negative, int h, int m, int s) {
				String time = null;
				// Zero units are omitted, but when all three are zero the seconds part is still
				// written, so the output is never empty. Example: h=2, m=0, s=5 gives 2 with
				// suffix 0, a space, then 5 with suffix 2.
				if (h == 0) {
					if (m == 0) time = String.format("%d%s", s, humanizer.suffix(2));
					else if (s == 0) time = String.format("%d%s", m, humanizer.suffix(1));
					else time = String.format("%d%s %d%s", m, humanizer.suffix(1), s, humanizer.suffix(2));
				} else if (m == 0) {
					if (s == 0) time = String.format("%d%s", h, humanizer.suffix(0));
					else time = String.format("%d%s %d%s", h, humanizer.suffix(0), s, humanizer.suffix(2));
				} else if (s == 0) time = String.format("%d%s %d%s", h, humanizer.suffix(0), m, humanizer.suffix(1));
				else time = String.format("%d%s %d%s %d%s", h, humanizer.suffix(0), m, humanizer.suffix(1), s, humanizer.suffix(2));
				// The minus sign goes before the first written unit, not before each unit.
				return (negative ? '-' : "") + time;
			}
		};
		
		public abstract String format(DefaultHumanizer humanizer, boolean negative, int h, int m, int s);
	}
