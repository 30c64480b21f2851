package com.obdetec.project;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdetec.backend.BackendState;
import com.obdetec.backend.LessonState;
import com.obdetec.project.Fragment.CoursePackageFragment;
import com.obdetec.project.Fragment.FinishcourseFragment;
import com.obdetec.project.Fragment.LessonFragment;
import com.obdetec.project.Fragment.UnfinishcourseFragment;

import java.util.ArrayList;
import java.util.List;


/** Helpers of the lesson-tab tests: a signed-in new user, the backend's course state, the tab's pages. */
public abstract class LessonCase extends AppCase {
    private static final Class<?>[] PAGES = {UnfinishcourseFragment.class, FinishcourseFragment.class, CoursePackageFragment.class};

    /** Signs a new phone in with its SMS code and opens the lesson tab. */
    protected BackendState.User login() {
        BackendState.User user = login(newPhone());
        host.click("home_2");
        host.idleNetwork();
        return user;
    }

    protected LessonState lessons() {
        return LessonState.of(backend.getState());
    }

    /** Changes the backend's state as its handlers do, holding it. */
    protected void set(Runnable change) {
        synchronized (backend.getState()) {
            change.run();
        }
    }

    protected void grant(BackendState.User user, int... packages) {
        set(() -> {
            for (int p : packages) {
                lessons().grant(user, lessons().pkg(p));
            }
        });
    }

    protected LessonState.Make book(BackendState.User user, int course, long fromNow) {
        LessonState.Make[] m = new LessonState.Make[1];
        set(() -> m[0] = lessons().book(user, course, lessons().now() + fromNow, 1));
        return m[0];
    }

    /** The course was attended, its class ended the given time ago. */
    protected LessonState.Make attended(BackendState.User user, int course, long ago) {
        LessonState.Make m = book(user, course, -ago - LessonState.CLASS_MS);
        set(() -> m.attended = true);
        return m;
    }

    protected void profile(BackendState.User user) {
        set(() -> {
            user.realName = "李小红";
            user.englishName = "Amy";
            user.age = 6;
            user.basicEnglish = 2;
        });
    }

    /** The Back key, then the replies of the screen it returns to. */
    protected void back() {
        host.back();
        host.idleNetwork();
    }

    protected ViewPager pager() {
        return host.find("viewpager1");
    }

    /** Shows the page of the lesson tab, which reloads it. */
    protected void page(int n) {
        pager().setCurrentItem((n + 1) % 3);
        host.settle();
        pager().setCurrentItem(n);
        host.idleNetwork();
    }

    /** The n-th visible view with that id on page p of the lesson tab. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T on(int p, String id, int n) {
        LessonFragment lesson = null;
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof LessonFragment) {
                lesson = (LessonFragment) f;
            }
        }
        Fragment page = null;
        for (Fragment f : lesson.getChildFragmentManager().getFragments()) {
            if (f.getClass() == PAGES[p]) {
                page = f;
            }
        }
        List<View> found = new ArrayList<>();
        collect(page.getView(), host.top().getResources().getIdentifier(id, "id", host.top().getPackageName()), found);
        return n < found.size() ? (T) found.get(n) : null;
    }

    protected <T extends View> T on(int p, String id) {
        return on(p, id, 0);
    }

    protected String text(int p, String id) {
        return ((TextView) on(p, id)).getText().toString();
    }

    protected void tap(int p, String id, int n) {
        on(p, id, n).performClick();
        host.idleNetwork();
    }

    protected boolean shown(int p, String id) {
        return on(p, id) != null;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }
}
