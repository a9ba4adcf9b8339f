// Stand-in for the JPush Android client SDK (cn.jpush.android): a callback argument the app only logs.
package cn.jpush.android.api;

public class CmdMessage {
}
