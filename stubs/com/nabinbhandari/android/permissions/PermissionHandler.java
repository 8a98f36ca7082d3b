// Stand-in for the Android permissions library's PermissionHandler, which no registry here
// serves: only what UrlFragment calls.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {

    public abstract void onGranted();

    public abstract void onDenied(Context context, ArrayList<String> deniedPermissions);
}
