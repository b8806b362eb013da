package cn.jpush.android.api;

// Stand-in for JPush's alias/tags callback type (cn.jpush, not served); the stand-in never calls it.
public interface TagAliasCallback {
}
