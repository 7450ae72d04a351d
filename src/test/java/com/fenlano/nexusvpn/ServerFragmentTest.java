package com.fenlano.nexusvpn;

import static com.fenlano.nexusvpn.BackendProcess.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerFragmentTest {
    private MainActivity main;
    private ListView list;

    @Before
    public void openServersTab() {
        RuntimeEnvironment.getApplication().getSharedPreferences("AppPC", Context.MODE_PRIVATE)
                .edit().putInt("privacy_accepted", 1).commit();
        Const.SERVERS = "";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNavigation.setSelectedItemId(R.id.bn_server);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        list = main.findViewById(R.id.lstv);
    }

    private void reload() throws InterruptedException {
        main.findViewById(R.id.reload).performClick();
        waitFor(() -> list.getAdapter() != null || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void reloadSearchAndPickServer() throws Exception {
        try (BackendProcess backend = new BackendProcess()) {
            reload();
        }
        assertEquals(3, list.getCount());

        ((SearchView) main.findViewById(R.id.search_view)).setQuery("jap", false);
        assertEquals(1, list.getCount());

        list.performItemClick(null, 0, 0);
        assertEquals("Japan Selected", ShadowToast.getTextOfLatestToast());
        waitFor(() -> main.findViewById(R.id.tvname) != null);
        assertEquals(R.id.bn_home, main.bottomNavigation.getSelectedItemId());
        assertEquals("Japan", ((TextView) main.findViewById(R.id.tvname)).getText().toString());
    }

    @Test
    public void reloadWithNoBackendFailsToConnect() throws Exception {
        reload();
        assertEquals("Failed to connect", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reloadWithAnswerThatIsNoServerListFails() throws Exception {
        String api = Const.api;
        Const.api = Const.base + "flag/de.png";
        try (BackendProcess backend = new BackendProcess()) {
            reload();
        } finally {
            Const.api = api;
        }
        assertEquals("Error updating list", ShadowToast.getTextOfLatestToast());
    }
}
