// Stand-in for the Tapsell ad SDK: show options, none of which the app sets.
package ir.tapsell.sdk;

public class TapsellShowOptions {
}
