// Stand-in for the Tapsell Plus ad SDK: the answer to an ad request.
package ir.tapsell.plus;

public abstract class AdRequestCallback {

    public abstract void response();

    public abstract void error(String message);
}
