/*
 * Fragment that loads events from the dashboard endpoint, caches them in AppSingleton and hands
 * them to an ItemAdapter backed by an ExampleDataProvider, with the fragment_type argument
 * choosing the dashboard form (0) or the plain form. setAdapter builds the adapter, the Retrofit
 * hooks fetch and validate the response, and setData stores the list before showEvents redraws
 * from the cache. While the view exists, one timer refreshes time-dependent rows once a minute
 * and, for the dashboard with banners enabled, another rotates a banner image every ten seconds;
 * both timers are cancelled in onDestroyView.
 */
package zensator.com.fragments.events;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zensator.RemaDays.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

import zensator.com.additional.AppSingleton;
import zensator.com.additional.ExpandablePullToRefreshFragment2;
import zensator.com.additional.PullToRefreshFragment4;
import zensator.com.model.Event;
import zensator.com.network.ApiInterface;

public class TestScheduleFragment extends ExpandablePullToRefreshFragment2<Event, Map<String, List<Event>>> {
    @BindView(R.id.banner_image)
    public ImageView bannerImage;
    @BindView(R.id.banner_container)
    public RelativeLayout bannerContainer;
    private ExampleDataProvider mDataProvider;
    private ItemAdapter mAdapter;
    private Timer secondTimer;
    private Timer bannerTimer;

    @Override
    public RecyclerView.Adapter setAdapter() {
        // A fresh provider per adapter; fragment_type defaults to 0 when the argument is missing.
        mDataProvider = new ExampleDataProvider();
        mAdapter = new ItemAdapter(mRecyclerView, linearLayoutManager,
                getArguments().getInt("fragment_type", 0), mRecyclerViewExpandableItemManager, mDataProvider, getActivity().getApplicationContext());
        return mAdapter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onInitCreateView(View v, Bundle savedInstanceState) {
        super.onInitCreateView(v, savedInstanceState);
        bannerImage.setImageResource(R.drawable.button_scan_qr);
        // Ticks run on a timer thread and are posted to the UI thread, where any exception is
        // caught and ignored. The first run is set to the start of the next minute by adding the
        // seconds left in the current one, then it repeats every 60000 ms. Example: at 10:15:42
        // the first tick comes about 18 seconds later, near 10:16:00.
        secondTimer = new Timer();
        secondTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (getArguments().getInt("fragment_type", 0) == 0) {
                                mAdapter.OneMinuteTickDashboard(getActivity().getApplicationContext());
                            } else {
                                mAdapter.OneMinuteTick(getActivity().getApplicationContext());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }, new Date(Calendar.getInstance().getTimeInMillis() + (60 - Calendar.getInstance().getTime().getSeconds()) * 1000), 1000 * 60);
        //BANNER
        if (getResources().getBoolean(R.bool.banner) && getArguments().getInt("fragment_type", 0) == 0) {
            bannerContainer.setVisibility(View.VISIBLE);
            bannerTimer = new Timer();
            Random generator = new Random();
            // Every ten seconds, starting at once, picks a banner index and shows it; randPos and
            // lastRandom are fields so the click handler reads the index last chosen.
            bannerTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // nextInt(range) yields 0 to length minus 2, and a repeat of the previous
                    // index is bumped by one, so consecutive banners differ. Example: with four
                    // banners range is 3, picks are 0 to 2, and a repeated 2 becomes 3.
                    int range = getResources().getIntArray(R.array.banner_array).length - 1;
                    randPos = generator.nextInt(range);
                    if (randPos == lastRandom) {
                        randPos = randPos + 1;
                        if (randPos > range)
                            randPos = 0;
                    }
                    lastRandom = randPos;
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            bannerImage.setImageDrawable(getResources().obtainTypedArray(R.array.banner_array).getDrawable(randPos));
                        }
                    });
                    // The click opens the link at the same position in banner_links as the shown
                    // drawable, read from randPos at click time.
                    bannerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getStringArray(R.array.banner_links)[randPos]));
                            startActivity(browserIntent);
                        }
                    });
                }
            }, 0, 10 * 1000);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public PullToRefreshFragment4.Retrofit<Map<String, List<Event>>, Event> setRetrofit() {
        // Requests the dashboard with the language resource; a response counts as valid only when
        // it has a non-null events entry, which onGetObject then returns.
        return new PullToRefreshFragment4.Retrofit<Map<String, List<Event>>, Event>() {
            @Override
            public Call<Map<String, List<Event>>> getCallback(ApiInterface service) {
                return service.dashboard(getResources().getString(R.string.lang));
            }

            @Override
            public boolean onRightResponse(Map<String, List<Event>> response) {
                return response.containsKey("events") && response.get("events") != null;
            }

            @Override
            public List<Event> onGetObject(Map<String, List<Event>> response) {
                return response.get("events");
            }

            @Override
            public void setData(List<Event> data) {
                // Events are stored in AppSingleton first, because showEvents reads them back from
                // there.
                AppSingleton.getInstance().setEvents(data);
                showEvents();
            }
        };
    }

    @Override
    public FragmentData setFragmentData() {
        return new FragmentData(R.layout.fragment_background_banner);
    }

    /**
     * Rebuilds the list from the cached events: the adapter's group items are cleared, the full
     * list is passed to it, then added in dashboard or plain form. With no cached events only the
     * empty placeholder is shown and the adapter keeps its previous items.
     */
    void showEvents() {
        if (AppSingleton.getInstance().getEvents() != null && AppSingleton.getInstance().getEvents().size() > 0) {
            noItemsContainer.setVisibility(View.GONE);
            mAdapter.clearGroupItems();
            mAdapter.setAll_events(AppSingleton.getInstance().getEvents());
            if (getArguments().getInt("fragment_type", 0) == 0) {
                mAdapter.addEventsDashboard(AppSingleton.getInstance().getEvents());
            } else {
                mAdapter.addEvents(AppSingleton.getInstance().getEvents());
            }
        } else {
            noItemsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Banner indices written by the banner timer and read by its click listener; lastRandom
     * starting at 0 means a first pick of 0 is bumped to 1.
     */
    int lastRandom = 0;
    int randPos = 0;

    @Override
    public void onDestroyView() {
        if (secondTimer != null) secondTimer.cancel();
        if (bannerTimer != null) bannerTimer.cancel();
        super.onDestroyView();
    }
}
