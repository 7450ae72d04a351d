/*
 * Lists the VPN servers held as a JSON string in Const.SERVERS, filters them with a search box and
 * saves the tapped server's details. Two arrays share this work. originalJsonArray always holds
 * the full parsed list, while jsonArray holds the rows currently shown. The adapter and the click
 * handler both index jsonArray, so a position always refers to a visible row. The reload button
 * fetches a fresh list from the API, replaces Const.SERVERS and rebuilds both arrays and the
 * adapter. Selecting a server stores its credentials through SharedPrefManager and asks
 * MainActivity to switch back to the home tab.
 */
package com.fenlano.nexusvpn;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerFragment extends Fragment {

    private ListView myListView;
    /**
     * The array currently shown; filterServers replaces it, and its indices match list positions.
     */
    private JSONArray jsonArray;
    /**
     * The full parsed list that every search filters from; it is not changed by filtering.
     */
    private JSONArray originalJsonArray;
    private ImageView reload;
    private SharedPrefManager prefManager;
    private SearchView searchView;
    private RequestQueue queue;

    private ServerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_server, container, false);
        myListView = view.findViewById(R.id.lstv);
        reload = view.findViewById(R.id.reload);
        prefManager = new SharedPrefManager(requireContext());
        queue = Volley.newRequestQueue(requireContext());
        searchView = view.findViewById(R.id.search_view);

        // If Const.SERVERS is null or empty, this leaves both arrays and the adapter unset, and
        // filterServers then returns early.
        loadServerData();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                filterServers(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView; filtering already happens
                // as the text changes.
                return false;
            }
        });


        myListView.setOnItemClickListener((parent, clickedView, position, id) -> {
            try {
                // Position indexes jsonArray, the same array the adapter draws from, so tapping a
                // row in a filtered list picks that server.
                JSONObject obj = jsonArray.getJSONObject(position);

                // Each key is read before the call, so one missing key throws, nothing is saved
                // and no toast is shown.
                prefManager.saveCredentials(
                        obj.getString("server_name"),
                        obj.getString("vpn_username"),
                        obj.getString("vpn_password"),
                        obj.getString("flag_url"),
                        obj.getString("ovpn_config")
                );

                Toast.makeText(getContext(), obj.getString("server_name") + " Selected", Toast.LENGTH_SHORT).show();

                // Switch back to Home Tab
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).switchToHome();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("ServerFragment", "Error selecting server: " + e.getMessage());
            }
        });

        reload.setOnClickListener(v -> fetchServersFromApi());

        return view;
    }

    /**
     * Parses the string twice so that the full list and the displayed list are separate objects.
     * Building a new adapter also resets any filter, even if search text remains.
     */
    private void loadServerData() {
        String serversString = Const.SERVERS;
        try {
            if (serversString != null && !serversString.isEmpty()) {
                originalJsonArray = new JSONArray(serversString);
                jsonArray = new JSONArray(serversString);
                adapter = new ServerAdapter();
                myListView.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void filterServers(String query) {
        // originalJsonArray and adapter are assigned together, so a non-null array also means
        // adapter is non-null below.
        if (originalJsonArray == null) return;
        JSONArray filteredArray = new JSONArray();
        for (int i = 0; i < originalJsonArray.length(); i++) {
            try {
                JSONObject obj = originalJsonArray.getJSONObject(i);
                String name = obj.getString("server_name");
                // Case-insensitive substring match: the query "ger" keeps "Germany 1", and an
                // empty query keeps every server.
                if (name.toLowerCase().contains(query.toLowerCase())) {
                    filteredArray.put(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        jsonArray = filteredArray;
        adapter.notifyDataSetChanged();
    }

    private void fetchServersFromApi() {
        // The app's package name is sent as the pkg query parameter.
        String url = Const.api + "?pkg=" + requireContext().getPackageName();
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setTitle("Loading")
                .setMessage("Refreshing server list...")
                .create();
        dialog.show();
        // A StringRequest built without a method uses GET.
        StringRequest request = new StringRequest(url, response -> {
            try {
                JSONArray jsonArray = new JSONArray(response);
                // The response must be a JSON array whose first object holds the server list as a
                // string under "servers"; storing it in Const.SERVERS lets later loads reuse it.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                Const.SERVERS = jsonObject.getString("servers");
                loadServerData();
                dialog.dismiss();
            } catch (Exception e) {
                dialog.dismiss();
                Toast.makeText(getContext(), "Error updating list", Toast.LENGTH_SHORT).show();
                Log.d("ServerFragment", "Error updating list: " + e.getMessage());
            }
        }, error -> {
            dialog.dismiss();
            Toast.makeText(getContext(), "Failed to connect", Toast.LENGTH_SHORT).show();
        });
        queue.add(request);
    }

    @Override
    public void onDestroyView() {
        // A new queue is created in each onCreateView, so the queue is stopped when the view is
        // torn down.
        queue.stop();
        super.onDestroyView();
    }

    private class ServerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the shown array, so the row count follows the current filter.
            return jsonArray.length();
        }

        @Override
        public Object getItem(int position) {
            // Returns null because rows are read directly from jsonArray by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every call, and convertView is not reused.
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.server_layout, parent, false);
            TextView tvTitle = view.findViewById(R.id.item_title);
            ImageView ivImage = view.findViewById(R.id.item_image);

            try {
                JSONObject obj = jsonArray.getJSONObject(position);
                tvTitle.setText(obj.getString("server_name"));
                // The flag image URL is Const.base + "flag/" + flag_url, so "de.png" loads from
                // base + "flag/de.png"; if the load fails, the global drawable is shown instead.
                String imageUrl = Const.base+"flag/" + obj.getString("flag_url");
                Glide.with(requireContext())
                        .load(imageUrl)
                        .error(R.drawable.global)
                        .into(ivImage);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;
        }
    }
}
