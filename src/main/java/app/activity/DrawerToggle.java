/*
 * Drawer toggle bound to a DrawerActivity: each of its two overrides, c and d, calls e with 1.0f
 * or 0.0f respectively and then has the owner rebuild its options menu.
 */
package app.activity;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import app.cache.DataCache;

import welbemex.kurogo.views.Toolbar;

public final class DrawerToggle extends i.c_2 {
    public final DrawerActivity owner;

    public DrawerToggle(DrawerActivity owner, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.owner = owner;
    }

    @Override
    public final void c(View drawerView) {
        e(1.0f);
        if (e) {
            a.d(g);
        }
        // While DataCache holds nothing, a DrawerActivity.FetchTask is started instead and the
        // options menu is left as it is.
        if (DataCache.get() == null) {
            new DrawerActivity.FetchTask().execute(new Void[0]);
            return;
        }
        AppCompatActivity activity = owner;
        activity.getClass();
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public final void d(View drawerView) {
        e(0.0f);
        if (e) {
            a.d(f);
        }
        // Unlike c, d invalidates the menu unconditionally, with no cache check.
        owner.supportInvalidateOptionsMenu();
    }
}
