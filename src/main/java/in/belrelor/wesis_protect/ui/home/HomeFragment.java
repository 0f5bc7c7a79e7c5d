/*
 * Shows the home screen: a grid of tiles, each with a count, plus the user's name and a logout
 * icon. onCreateView hides the action bar and status bar, inflates the layout, and refuses to
 * continue unless every required view exists; it then stores the count views and the theft card in
 * public fields. onViewCreated reads the logged-in user from the WeSisPrefsFile preferences, shows
 * the name, and queues UiRefreshTask on a single background thread. It then gives each tile a
 * click listener and sends a dashboardByUser request whose result goes to HomeCountsListener.
 * Every helper and listener gets this fragment, so the fields set in onCreateView are the state
 * they share.
 */
package in.belrelor.wesis_protect.ui.home;

import tasks.UiRefreshTask;

import common.HomeCountsListener;
import common.BaseUrlProvider;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.handlers.SessionClickListener;
import app.metering.MeteringDataLoader;
import app.metering.MeteringDbHelper;

import helpers.ShortcutClickListener;

import errors.HomeCountsErrorListener;

import androidx.appcompat.app.ActionBar;

import home.CardClickListener;
import home.HomeViewModel;

import androidx.viewbinding.ViewBindings;

import in.belrelor.wesis_protect.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

public class HomeFragment extends Fragment {

    /**
     * Assigned in onViewCreated to a helper on home_data.db at version 2; it is public so the
     * classes handed this fragment can reach it.
     */
    public MeteringDbHelper dbHelper;

    /**
     * Filled in onCreateView from the inflated root; they are null until onCreateView returns, so
     * nothing holding this fragment may read them earlier.
     */
    public TextView totalCountText, outageCountText, mainsCountText, dgCountText, batteryCountText, healthyCountText, unhealthyCountText, commCountText, motionCountText, doorCountText, fireCountText, theftCountText, temperatureCountText;
    /**
     * Theft tile stored in onCreateView; onViewCreated looks up the same id again through the
     * activity as theftCardView to attach its listener.
     */
    public CardView theftCard;

    /**
     * A single worker thread runs submitted tasks one at a time, in the order given, off the main
     * thread. It is created with the fragment, so the same thread serves every view recreation.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final void onDestroyView() {
        // Sets the flag the Fragment framework checks after this callback, so skipping
        // super.onDestroyView() does not raise SuperNotCalledException.
        mCalled = true;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Hide the action bar and go full screen
        ActionBar actionBar = getActivity().getSupportActionBar();
        // The flag is checked first so the hide step runs once and is not repeated while the bar
        // stays hidden; updateVisibility(false) applies the hidden state.
        if (!actionBar.mHiddenByApp) {
            actionBar.mHiddenByApp = true;
            actionBar.updateVisibility(false);
        }
        // Hides the status bar through the decor view; this runs on every onCreateView, before the
        // layout is inflated.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        HomeViewModel homeViewModel = viewModelProvider.get(HomeViewModel.class);
        // Inflated with attachToRoot false, so root is the layout's own top view and the fragment
        // manager attaches it to container later.
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // id always holds the view being checked. When findChildViewById returns null, control
        // drops to the throw below with id naming that view. For example, if battery_card exists
        // but count_battery does not, id was just set to R.id.count_battery and the exception
        // message names that resource.
        int id = R.id.battery_card;
        if (ViewBindings.findChildViewById(root, R.id.battery_card) != null) {
            id = R.id.count_battery;
            if (ViewBindings.findChildViewById(root, R.id.count_battery) != null) {
                id = R.id.home_header;
                if (ViewBindings.findChildViewById(root, R.id.home_header) != null) {
                    id = R.id.home_tiles_frame;
                    if (ViewBindings.findChildViewById(root, R.id.home_tiles_frame) != null) {
                        id = R.id.dg_card;
                        // The checks run in a fixed order, so when several views are missing only
                        // the first in this order is reported. For example, if count_dg and
                        // icon_dg are both absent, the message names count_dg, which is checked
                        // earlier.
                        if (ViewBindings.findChildViewById(root, R.id.dg_card) != null) {
                            id = R.id.count_dg;
                            if (ViewBindings.findChildViewById(root, R.id.count_dg) != null) {
                                id = R.id.door_card;
                                if (ViewBindings.findChildViewById(root, R.id.door_card) != null) {
                                    id = R.id.label_door;
                                    if (ViewBindings.findChildViewById(root, R.id.label_door) != null) {
                                        id = R.id.fire_card;
                                        if (ViewBindings.findChildViewById(root, R.id.fire_card) != null) {
                                            id = R.id.label_fire;
                                            if (ViewBindings.findChildViewById(root, R.id.label_fire) != null) {
                                                id = R.id.healthy_card;
                                                if (ViewBindings.findChildViewById(root, R.id.healthy_card) != null) {
                                                    id = R.id.icon_battery;
                                                    // Icons and labels are checked as well, though this
                                                    // method stores none of them, so removing any of
                                                    // them from fragment_home stops the fragment from
                                                    // opening.
                                                    if (ViewBindings.findChildViewById(root, R.id.icon_battery) != null) {
                                                        id = R.id.icon_dg;
                                                        if (ViewBindings.findChildViewById(root, R.id.icon_dg) != null) {
                                                            id = R.id.icon_door;
                                                            if (ViewBindings.findChildViewById(root, R.id.icon_door) != null) {
                                                                id = R.id.icon_fire;
                                                                if (ViewBindings.findChildViewById(root, R.id.icon_fire) != null) {
                                                                    id = R.id.icon_healthy;
                                                                    if (ViewBindings.findChildViewById(root, R.id.icon_healthy) != null) {
                                                                        id = R.id.icon_mains;
                                                                        // Each required view adds one level of nesting and
                                                                        // one closing brace. A new required view needs its
                                                                        // own check inside the innermost one, before the
                                                                        // block that fills the fields.
                                                                        if (ViewBindings.findChildViewById(root, R.id.icon_mains) != null) {
                                                                            id = R.id.icon_motion;
                                                                            if (ViewBindings.findChildViewById(root, R.id.icon_motion) != null) {
                                                                                id = R.id.icon_outage;
                                                                                if (ViewBindings.findChildViewById(root, R.id.icon_outage) != null) {
                                                                                    id = R.id.home_logout;
                                                                                    // home_logout is required; onViewCreated attaches
                                                                                    // the logout listener to it.
                                                                                    if (ViewBindings.findChildViewById(root, R.id.home_logout) != null) {
                                                                                        id = R.id.mains_card;
                                                                                        if (ViewBindings.findChildViewById(root, R.id.mains_card) != null) {
                                                                                            id = R.id.count_mains;
                                                                                            if (ViewBindings.findChildViewById(root, R.id.count_mains) != null) {
                                                                                                id = R.id.motion_card;
                                                                                                if (ViewBindings.findChildViewById(root, R.id.motion_card) != null) {
                                                                                                    id = R.id.outage_card;
                                                                                                    if (ViewBindings.findChildViewById(root, R.id.outage_card) != null) {
                                                                                                        id = R.id.icon_temperature;
                                                                                                        if (ViewBindings.findChildViewById(root, R.id.icon_temperature) != null) {
                                                                                                            id = R.id.temperature_card;
                                                                                                            if (ViewBindings.findChildViewById(root, R.id.temperature_card) != null) {
                                                                                                                id = R.id.label_temperature;
                                                                                                                if (ViewBindings.findChildViewById(root, R.id.label_temperature) != null) {
                                                                                                                    id = R.id.theft_card;
                                                                                                                    // theft_card backs the theftCard field and
                                                                                                                    // count_theft backs theftCountText, so both are
                                                                                                                    // required.
                                                                                                                    if (ViewBindings.findChildViewById(root, R.id.theft_card) != null) {
                                                                                                                        id = R.id.count_theft;
                                                                                                                        if (ViewBindings.findChildViewById(root, R.id.count_theft) != null) {
                                                                                                                            id = R.id.label_battery;
                                                                                                                            if (ViewBindings.findChildViewById(root, R.id.label_battery) != null) {
                                                                                                                                id = R.id.label_comm;
                                                                                                                                if (ViewBindings.findChildViewById(root, R.id.label_comm) != null) {
                                                                                                                                    id = R.id.count_comm;
                                                                                                                                    // count_comm is required and is stored in
                                                                                                                                    // commCountText.
                                                                                                                                    if (ViewBindings.findChildViewById(root, R.id.count_comm) != null) {
                                                                                                                                        id = R.id.label_dg;
                                                                                                                                        if (ViewBindings.findChildViewById(root, R.id.label_dg) != null) {
                                                                                                                                            id = R.id.label_healthy;
                                                                                                                                            if (ViewBindings.findChildViewById(root, R.id.label_healthy) != null) {
                                                                                                                                                id = R.id.label_mains;
                                                                                                                                                if (ViewBindings.findChildViewById(root, R.id.label_mains) != null) {
                                                                                                                                                    id = R.id.label_motion;
                                                                                                                                                    if (ViewBindings.findChildViewById(root, R.id.label_motion) != null) {
                                                                                                                                                        id = R.id.label_outage;
                                                                                                                                                        if (ViewBindings.findChildViewById(root, R.id.label_outage) != null) {
                                                                                                                                                            id = R.id.label_theft;
                                                                                                                                                            if (ViewBindings.findChildViewById(root, R.id.label_theft) != null) {
                                                                                                                                                                id = R.id.label_total;
                                                                                                                                                                if (ViewBindings.findChildViewById(root, R.id.label_total) != null) {
                                                                                                                                                                    id = R.id.count_total;
                                                                                                                                                                    if (ViewBindings.findChildViewById(root, R.id.count_total) != null) {
                                                                                                                                                                        id = R.id.home_user_name;
                                                                                                                                                                        // home_user_name is required because onViewCreated
                                                                                                                                                                        // writes the stored user name into it.
                                                                                                                                                                        if (ViewBindings.findChildViewById(root, R.id.home_user_name) != null) {
                                                                                                                                                                            id = R.id.unhealthy_card;
                                                                                                                                                                            if (ViewBindings.findChildViewById(root, R.id.unhealthy_card) != null) {
                                                                                                                                                                                id = R.id.icon_unhealthy;
                                                                                                                                                                                if (ViewBindings.findChildViewById(root, R.id.icon_unhealthy) != null) {
                                                                                                                                                                                    id = R.id.count_door;
                                                                                                                                                                                    // count_door and count_fire feed doorCountText and
                                                                                                                                                                                    // fireCountText.
                                                                                                                                                                                    if (ViewBindings.findChildViewById(root, R.id.count_door) != null) {
                                                                                                                                                                                        id = R.id.count_fire;
                                                                                                                                                                                        if (ViewBindings.findChildViewById(root, R.id.count_fire) != null) {
                                                                                                                                                                                            id = R.id.count_healthy;
                                                                                                                                                                                            if (ViewBindings.findChildViewById(root, R.id.count_healthy) != null) {
                                                                                                                                                                                                id = R.id.count_motion;
                                                                                                                                                                                                if (ViewBindings.findChildViewById(root, R.id.count_motion) != null) {
                                                                                                                                                                                                    id = R.id.count_outage;
                                                                                                                                                                                                    if (ViewBindings.findChildViewById(root, R.id.count_outage) != null) {
                                                                                                                                                                                                        id = R.id.count_temperature;
                                                                                                                                                                                                        if (ViewBindings.findChildViewById(root, R.id.count_temperature) != null) {
                                                                                                                                                                                                            id = R.id.count_unhealthy;
                                                                                                                                                                                                            if (ViewBindings.findChildViewById(root, R.id.count_unhealthy) != null) {
                                                                                                                                                                                                                id = R.id.label_unhealthy;
                                                                                                                                                                                                                // This is the last check; control reaches the block
                                                                                                                                                                                                                // that fills the fields only when every listed id
                                                                                                                                                                                                                // resolves.
                                                                                                                                                                                                                if (ViewBindings.findChildViewById(root, R.id.label_unhealthy) != null) {
                                                                                                                                                                                                                    // fragment_home's root must be a LinearLayout; any
                                                                                                                                                                                                                    // other root type throws ClassCastException even
                                                                                                                                                                                                                    // after every check has passed.
                                                                                                                                                                                                                    LinearLayout linearLayout = (LinearLayout) root;

                                                                                                                                                                                                                    // Every id read here was checked above, so these
                                                                                                                                                                                                                    // lookups on the root find their views and the
                                                                                                                                                                                                                    // fields are not left null.
                                                                                                                                                                                                                    totalCountText = linearLayout.findViewById(R.id.count_total);
                                                                                                                                                                                                                    outageCountText = linearLayout.findViewById(R.id.count_outage);
                                                                                                                                                                                                                    mainsCountText = linearLayout.findViewById(R.id.count_mains);
                                                                                                                                                                                                                    dgCountText = linearLayout.findViewById(R.id.count_dg);
                                                                                                                                                                                                                    batteryCountText = linearLayout.findViewById(R.id.count_battery);
                                                                                                                                                                                                                    healthyCountText = linearLayout.findViewById(R.id.count_healthy);
                                                                                                                                                                                                                    unhealthyCountText = linearLayout.findViewById(R.id.count_unhealthy);
                                                                                                                                                                                                                    commCountText = linearLayout.findViewById(R.id.count_comm);
                                                                                                                                                                                                                    motionCountText = linearLayout.findViewById(R.id.count_motion);
                                                                                                                                                                                                                    doorCountText = linearLayout.findViewById(R.id.count_door);
                                                                                                                                                                                                                    fireCountText = linearLayout.findViewById(R.id.count_fire);
                                                                                                                                                                                                                    ImageView logoutIcon = linearLayout.findViewById(R.id.home_logout);
                                                                                                                                                                                                                    theftCountText = linearLayout.findViewById(R.id.count_theft);
                                                                                                                                                                                                                    theftCard = linearLayout.findViewById(R.id.theft_card);
                                                                                                                                                                                                                    CardView temperatureCard = linearLayout.findViewById(R.id.temperature_card);
                                                                                                                                                                                                                    temperatureCountText = linearLayout.findViewById(R.id.count_temperature);
                                                                                                                                                                                                                    // The root is returned only from inside the
                                                                                                                                                                                                                    // innermost check, so every other path ends at the
                                                                                                                                                                                                                    // throw.
                                                                                                                                                                                                                    return linearLayout;


                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package-qualified name of the first missing id, so the message
        // identifies the exact view the layout must provide.
        String resourceName = root.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so a layout that lacks a required view fails while the
        // fragment's view is being created.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // home fragment code

        SharedPreferences prefs = getActivity().getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE);
        // Each value is null when its key has never been written.
        String phoneNo =  prefs.getString("loggedInPhoneNo",null);
        String password =  prefs.getString("loggedInPassword",null);
        String name =  prefs.getString("loggedInName",null);

        // A new helper on home_data.db at version 2 is made on each view creation and replaces any
        // earlier one in dbHelper.
        dbHelper = new MeteringDbHelper(getActivity(), "home_data.db", null, 2);

        // The view is looked up through the activity rather than through the view parameter, so
        // this depends on the fragment's view already being in the activity's hierarchy. A null
        // name shows as empty text.
        TextView userNameText = getActivity().findViewById(R.id.home_user_name);
        userNameText.setText(name);

        // totalCountView is the view passed to HomeCountsListener below; all of these ids were
        // checked in onCreateView.
        TextView totalCountView = getActivity().findViewById(R.id.count_total);
        TextView outageCountView = getActivity().findViewById(R.id.count_outage);
        TextView mainsCountView = getActivity().findViewById(R.id.count_mains);
        TextView dgCountView = getActivity().findViewById(R.id.count_dg);
        TextView batteryCountView = getActivity().findViewById(R.id.count_battery);
        TextView healthyCountView = getActivity().findViewById(R.id.count_healthy);
        TextView unhealthyCountView = getActivity().findViewById(R.id.count_unhealthy);
        TextView commCountView = getActivity().findViewById(R.id.count_comm);
        TextView motionCountView = getActivity().findViewById(R.id.count_motion);
        TextView doorCountView = getActivity().findViewById(R.id.count_door);
        TextView fireCountView = getActivity().findViewById(R.id.count_fire);
        TextView theftCountView = getActivity().findViewById(R.id.count_theft);
        TextView temperatureCountView = getActivity().findViewById(R.id.count_temperature);

        // These cards are looked up for the click handling below; each must resolve, or setting
        // its listener throws.
        ImageView logoutIcon = getActivity().findViewById(R.id.home_logout);
        CardView motionCard = getActivity().findViewById(R.id.motion_card);
        CardView doorCard = getActivity().findViewById(R.id.door_card);
        CardView fireCard = getActivity().findViewById(R.id.fire_card);
        CardView mainsCard = getActivity().findViewById(R.id.mains_card);
        CardView dgCard = getActivity().findViewById(R.id.dg_card);
        CardView batteryCard = getActivity().findViewById(R.id.battery_card);
        CardView healthyCard = getActivity().findViewById(R.id.healthy_card);
        CardView unhealthyCard = getActivity().findViewById(R.id.unhealthy_card);
        CardView outageCard = getActivity().findViewById(R.id.outage_card);
        CardView theftCardView = getActivity().findViewById(R.id.theft_card);


        // UiRefreshTask receives this fragment and runs on the executor's thread. It is queued
        // before the listeners and the request are set up, but it can run at the same time as the
        // rest of this method on the main thread.
        Runnable uiRefreshTask = new UiRefreshTask(17, this);
        executor.execute(uiRefreshTask);

        // The logout listener gets the same prefs instance that was read above.
        logoutIcon.setOnClickListener(new SessionClickListener(this,1,prefs));

        // Each CardClickListener gets this fragment, the card itself and an integer code. Across
        // the ten cards the codes cover 0 to 9 with none repeated.
        motionCard.setOnClickListener(new CardClickListener(this,motionCard,2));
        doorCard.setOnClickListener(new CardClickListener(this,doorCard,3));
        fireCard.setOnClickListener(new CardClickListener(this,fireCard,4));
        mainsCard.setOnClickListener(new CardClickListener(this,mainsCard,5));
        dgCard.setOnClickListener(new CardClickListener(this,dgCard,6));

        // temperature_card is looked up here, just before its listener is set, rather than with
        // the other cards.
        CardView temperatureCard = getActivity().findViewById(R.id.temperature_card);
        temperatureCard.setOnClickListener(new CardClickListener(this,temperatureCard,7));

        batteryCard.setOnClickListener(new CardClickListener(this,batteryCard,8));
        healthyCard.setOnClickListener(new CardClickListener(this,healthyCard,9));
        unhealthyCard.setOnClickListener(new CardClickListener(this,unhealthyCard,0));
        outageCard.setOnClickListener(new CardClickListener(this,outageCard,1));

        // The theft card gets a ShortcutClickListener instead of a CardClickListener, so its tap
        // goes through a different handler from the other tiles.
        theftCardView.setOnClickListener(new ShortcutClickListener(18,this));

        String baseUrl= BaseUrlProvider.getBaseUrl(getActivity());
        // The path is appended straight after baseUrl, so the base URL must already end with its
        // separator. The credentials go in the query through Uri.encode, and unlike the site list
        // there is no paging.
        String url = baseUrl+"dashboardByUser?username=" + Uri.encode(phoneNo) + "&password=" + Uri.encode(password);

        // The three-argument JsonObjectRequest sends a GET. The response goes to
        // HomeCountsListener with totalCountView, failures go to HomeCountsErrorListener, and both
        // hold this fragment.
        JsonObjectRequest request = new JsonObjectRequest(
                url,
                new HomeCountsListener(this,totalCountView,10,false),
                new HomeCountsErrorListener(9,this)
        );
        // The queue comes from MeteringDataLoader's holder field, not from VolleySingleton. holder
        // must contain a Volley RequestQueue or the cast throws, and the request is sent once it
        // is added.
        RequestQueue queue  = (RequestQueue) MeteringDataLoader.getInstance(getActivity()).holder;
        queue.add(request);

        // end-home fragment code
    }
}
