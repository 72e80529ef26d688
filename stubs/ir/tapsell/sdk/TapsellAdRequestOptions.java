// Stand-in for the Tapsell ad SDK: request options, none of which the app sets.
package ir.tapsell.sdk;

public class TapsellAdRequestOptions {
}
