/*
 * Reads every stored push message through GcmMessagesSql and shows them with an inner adapter that
 * reads the messages field on each bind. reload reads the table again, then refreshes the list,
 * the empty view, the refresh spinner and the drawer badge. The fragment needs an "isempty"
 * argument and a NavigationDrawerActivity host.
 */
package zensator.com.gcmmessagelibrary;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensator.RemaDays.R;

import java.util.List;

import zensator.com.additional.GlobalRowHolder;
import zensator.com.gcmsql.GcmMessagesSql;
import zensator.com.main.menu.NavigationDrawerActivity;

/**
 * The push messages of the local database, newest first; unread ones are shown bright. A tap
 * marks a message read, pull to refresh reads the database again, and either updates the badge.
 */
public class GcmMessagesFragment extends Fragment {

    RecyclerView mRecyclerView;
    View noItemsContainer;
    SwipeRefreshLayout swipeRefreshLayout;

    private List<GcmMessage> messages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_background, container, false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        noItemsContainer = view.findViewById(R.id.no_items_container);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);

        // The first empty-view state comes from the "isempty" argument, not from the loaded list;
        // from reload on, it comes from the list.
        noItemsContainer.setVisibility(getArguments().getBoolean("isempty") ? View.VISIBLE : View.GONE);
        messages = GcmMessagesSql.getAllGcmMessages();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is a field, so it already exists here. Because it reads messages on every
        // bind, swapping the list and notifying is enough to redraw.
        mRecyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        return view;
    }

    void reload() {
        messages = GcmMessagesSql.getAllGcmMessages();
        adapter.notifyDataSetChanged();
        noItemsContainer.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // The host must be a NavigationDrawerActivity; the badge is set to whatever its
        // getMessagesCount returns.
        NavigationDrawerActivity activity = (NavigationDrawerActivity) getActivity();
        activity.setNotificationCounter(activity.getMessagesCount());
    }

    private final RecyclerView.Adapter<GlobalRowHolder> adapter = new RecyclerView.Adapter<GlobalRowHolder>() {
        @Override
        public GlobalRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            GlobalRowHolder holder = new GlobalRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_point_row, parent, false));
            holder.image1.setVisibility(View.GONE);
            return holder;
        }

        @Override
        public void onBindViewHolder(final GlobalRowHolder holder, int position) {
            final GcmMessage message = messages.get(position);
            holder.name.setText(message.getTitle());
            holder.description.setText(message.getMessage());
            // Read messages are drawn at half opacity and unread ones at full opacity.
            holder.itemView.setAlpha(message.isIsread() ? 0.5f : 1f);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is stored first, then the whole list is read again, so the row dims
                    // and the badge drops together.
                    GcmMessagesSql.setRead(message.getId());
                    reload();
                }
            });
        }

        @Override
        public int getItemCount() {
            // messages is loaded before the adapter is attached, so it is set whenever the list
            // asks for a count.
            return messages.size();
        }
    };
}
