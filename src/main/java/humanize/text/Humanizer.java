/*
 * An empty type that HumanizerFactory.create returns.
 */
package humanize.text;

public interface Humanizer {
}
