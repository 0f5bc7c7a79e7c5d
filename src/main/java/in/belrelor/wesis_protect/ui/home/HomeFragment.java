package in.belrelor.wesis_protect.ui.home;

import tasks.UiRefreshTask;

import common.ResponseCallback;
import common.BaseUrlProvider;
import common.ViewModelProvider;

import network.RequestQueue;

import toolbox.DataRequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import app.handlers.SessionClickListener;
import app.metering.MeteringDataLoader;
import app.metering.MeteringDbHelper;

import com.google.android.material.datepicker.k_2;

import errors.FailureListener;

import androidx.appcompat.app.ActionBar;

import home.CardClickListener;
import home.HomeViewModel;

import binding.ViewBindings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeFragment extends Fragment {

    public MeteringDbHelper dbHelper;

    public TextView nameText, phoneText, siteCountText, visitsText, ordersText, alertsText, pendingText, dueText, paidText, overdueText, totalText, activeText, detailText;
    public CardView summaryCard;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final void B() {
        S = true;
    }

    @Override
    public final View z(final LayoutInflater inflater, final ViewGroup container) {

        // Hide the action bar and go full screen
        ActionBar actionBar = j().getSupportActionBar();
        if (!actionBar.mHiddenByApp) {
            actionBar.mHiddenByApp = true;
            actionBar.updateVisibility(false);
        }
        j().getWindow().getDecorView().setSystemUiVisibility(4);

        ViewModelProvider viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) this);
        HomeViewModel homeViewModel = (HomeViewModel) viewModelProvider.get(HomeViewModel.class);
        View root = inflater.inflate(2131492933, container, false);
        int id = 2131296402;
        if (((CardView) ViewBindings.findChildViewById(root, 2131296402)) != null) {
            id = 2131296404;
            if (((TextView) ViewBindings.findChildViewById(root, 2131296404)) != null) {
                id = 2131296463;
                if (((RelativeLayout) ViewBindings.findChildViewById(root, 2131296463)) != null) {
                    id = 2131296485;
                    if (((FrameLayout) ViewBindings.findChildViewById(root, 2131296485)) != null) {
                        id = 2131296500;
                        if (((CardView) ViewBindings.findChildViewById(root, 2131296500)) != null) {
                            id = 2131296502;
                            if (((TextView) ViewBindings.findChildViewById(root, 2131296502)) != null) {
                                id = 2131296512;
                                if (((CardView) ViewBindings.findChildViewById(root, 2131296512)) != null) {
                                    id = 2131296513;
                                    if (((TextView) ViewBindings.findChildViewById(root, 2131296513)) != null) {
                                        id = 2131296549;
                                        if (((CardView) ViewBindings.findChildViewById(root, 2131296549)) != null) {
                                            id = 2131296550;
                                            if (((TextView) ViewBindings.findChildViewById(root, 2131296550)) != null) {
                                                id = 2131296578;
                                                if (((CardView) ViewBindings.findChildViewById(root, 2131296578)) != null) {
                                                    id = 2131296597;
                                                    if (((ImageView) ViewBindings.findChildViewById(root, 2131296597)) != null) {
                                                        id = 2131296598;
                                                        if (((ImageView) ViewBindings.findChildViewById(root, 2131296598)) != null) {
                                                            id = 2131296599;
                                                            if (((ImageView) ViewBindings.findChildViewById(root, 2131296599)) != null) {
                                                                id = 2131296600;
                                                                if (((ImageView) ViewBindings.findChildViewById(root, 2131296600)) != null) {
                                                                    id = 2131296601;
                                                                    if (((ImageView) ViewBindings.findChildViewById(root, 2131296601)) != null) {
                                                                        id = 2131296602;
                                                                        if (((ImageView) ViewBindings.findChildViewById(root, 2131296602)) != null) {
                                                                            id = 2131296603;
                                                                            if (((ImageView) ViewBindings.findChildViewById(root, 2131296603)) != null) {
                                                                                id = 2131296604;
                                                                                if (((ImageView) ViewBindings.findChildViewById(root, 2131296604)) != null) {
                                                                                    id = 2131296683;
                                                                                    if (((ImageView) ViewBindings.findChildViewById(root, 2131296683)) != null) {
                                                                                        id = 2131296692;
                                                                                        if (((CardView) ViewBindings.findChildViewById(root, 2131296692)) != null) {
                                                                                            id = 2131296694;
                                                                                            if (((TextView) ViewBindings.findChildViewById(root, 2131296694)) != null) {
                                                                                                id = 2131296733;
                                                                                                if (((CardView) ViewBindings.findChildViewById(root, 2131296733)) != null) {
                                                                                                    id = 2131296843;
                                                                                                    if (((CardView) ViewBindings.findChildViewById(root, 2131296843)) != null) {
                                                                                                        id = 2131296978;
                                                                                                        if (((ImageView) ViewBindings.findChildViewById(root, 2131296978)) != null) {
                                                                                                            id = 2131296979;
                                                                                                            if (((CardView) ViewBindings.findChildViewById(root, 2131296979)) != null) {
                                                                                                                id = 2131296985;
                                                                                                                if (((TextView) ViewBindings.findChildViewById(root, 2131296985)) != null) {
                                                                                                                    id = 2131297009;
                                                                                                                    if (((CardView) ViewBindings.findChildViewById(root, 2131297009)) != null) {
                                                                                                                        id = 2131297010;
                                                                                                                        if (((TextView) ViewBindings.findChildViewById(root, 2131297010)) != null) {
                                                                                                                            id = 2131297065;
                                                                                                                            if (((TextView) ViewBindings.findChildViewById(root, 2131297065)) != null) {
                                                                                                                                id = 2131297067;
                                                                                                                                if (((TextView) ViewBindings.findChildViewById(root, 2131297067)) != null) {
                                                                                                                                    id = 2131297068;
                                                                                                                                    if (((TextView) ViewBindings.findChildViewById(root, 2131297068)) != null) {
                                                                                                                                        id = 2131297069;
                                                                                                                                        if (((TextView) ViewBindings.findChildViewById(root, 2131297069)) != null) {
                                                                                                                                            id = 2131297071;
                                                                                                                                            if (((TextView) ViewBindings.findChildViewById(root, 2131297071)) != null) {
                                                                                                                                                id = 2131297073;
                                                                                                                                                if (((TextView) ViewBindings.findChildViewById(root, 2131297073)) != null) {
                                                                                                                                                    id = 2131297074;
                                                                                                                                                    if (((TextView) ViewBindings.findChildViewById(root, 2131297074)) != null) {
                                                                                                                                                        id = 2131297078;
                                                                                                                                                        if (((TextView) ViewBindings.findChildViewById(root, 2131297078)) != null) {
                                                                                                                                                            id = 2131297080;
                                                                                                                                                            if (((TextView) ViewBindings.findChildViewById(root, 2131297080)) != null) {
                                                                                                                                                                id = 2131297081;
                                                                                                                                                                if (((TextView) ViewBindings.findChildViewById(root, 2131297081)) != null) {
                                                                                                                                                                    id = 2131297082;
                                                                                                                                                                    if (((TextView) ViewBindings.findChildViewById(root, 2131297082)) != null) {
                                                                                                                                                                        id = 2131297083;
                                                                                                                                                                        if (((TextView) ViewBindings.findChildViewById(root, 2131297083)) != null) {
                                                                                                                                                                            id = 2131297086;
                                                                                                                                                                            if (((CardView) ViewBindings.findChildViewById(root, 2131297086)) != null) {
                                                                                                                                                                                id = 2131297087;
                                                                                                                                                                                if (((ImageView) ViewBindings.findChildViewById(root, 2131297087)) != null) {
                                                                                                                                                                                    id = 2131297096;
                                                                                                                                                                                    if (((TextView) ViewBindings.findChildViewById(root, 2131297096)) != null) {
                                                                                                                                                                                        id = 2131297097;
                                                                                                                                                                                        if (((TextView) ViewBindings.findChildViewById(root, 2131297097)) != null) {
                                                                                                                                                                                            id = 2131297098;
                                                                                                                                                                                            if (((TextView) ViewBindings.findChildViewById(root, 2131297098)) != null) {
                                                                                                                                                                                                id = 2131297099;
                                                                                                                                                                                                if (((TextView) ViewBindings.findChildViewById(root, 2131297099)) != null) {
                                                                                                                                                                                                    id = 2131297100;
                                                                                                                                                                                                    if (((TextView) ViewBindings.findChildViewById(root, 2131297100)) != null) {
                                                                                                                                                                                                        id = 2131297101;
                                                                                                                                                                                                        if (((TextView) ViewBindings.findChildViewById(root, 2131297101)) != null) {
                                                                                                                                                                                                            id = 2131297102;
                                                                                                                                                                                                            if (((TextView) ViewBindings.findChildViewById(root, 2131297102)) != null) {
                                                                                                                                                                                                                id = 2131297121;
                                                                                                                                                                                                                if (((TextView) ViewBindings.findChildViewById(root, 2131297121)) != null) {
                                                                                                                                                                                                                    LinearLayout linearLayout = (LinearLayout) root;

                                                                                                                                                                                                                    nameText = linearLayout.findViewById(2131297082);
                                                                                                                                                                                                                    phoneText = linearLayout.findViewById(2131297100);
                                                                                                                                                                                                                    siteCountText = linearLayout.findViewById(2131296694);
                                                                                                                                                                                                                    visitsText = linearLayout.findViewById(2131296502);
                                                                                                                                                                                                                    ordersText = linearLayout.findViewById(2131296404);
                                                                                                                                                                                                                    alertsText = linearLayout.findViewById(2131297098);
                                                                                                                                                                                                                    pendingText = linearLayout.findViewById(2131297102);
                                                                                                                                                                                                                    dueText = linearLayout.findViewById(2131297068);
                                                                                                                                                                                                                    paidText = linearLayout.findViewById(2131297099);
                                                                                                                                                                                                                    overdueText = linearLayout.findViewById(2131297096);
                                                                                                                                                                                                                    totalText = linearLayout.findViewById(2131297097);
                                                                                                                                                                                                                    ImageView logoutIcon = linearLayout.findViewById(2131296683);
                                                                                                                                                                                                                    activeText = linearLayout.findViewById(2131297010);
                                                                                                                                                                                                                    summaryCard = linearLayout.findViewById(2131297009);
                                                                                                                                                                                                                    CardView detailCard = linearLayout.findViewById(2131296979);
                                                                                                                                                                                                                    detailText = linearLayout.findViewById(2131297101);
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
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // home fragment code

        SharedPreferences bloodPrefs = j().getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE);
        String phoneNo =  bloodPrefs.getString("loggedInPhoneNo",null);
        String password =  bloodPrefs.getString("loggedInPassword",null);
        String name =  bloodPrefs.getString("loggedInName",null);

        dbHelper = new MeteringDbHelper(j(), "home_data.db", null, 2);

        TextView nameTV = j().findViewById(2131297083);
        nameTV.setText(name);

        TextView nameView = j().findViewById(2131297082);
        TextView phoneView = j().findViewById(2131297100);
        TextView siteCountView = j().findViewById(2131296694);
        TextView visitsView = j().findViewById(2131296502);
        TextView ordersView = j().findViewById(2131296404);
        TextView alertsView = j().findViewById(2131297098);
        TextView pendingView = j().findViewById(2131297102);
        TextView dueView = j().findViewById(2131297068);
        TextView paidView = j().findViewById(2131297099);
        TextView overdueView = j().findViewById(2131297096);
        TextView totalView = j().findViewById(2131297097);
        TextView activeView = j().findViewById(2131297010);
        TextView detailView = j().findViewById(2131297101);

        ImageView logoutIcon = j().findViewById(2131296683);
        CardView sitesCard = j().findViewById(2131296733);
        CardView alertsCard = j().findViewById(2131296512);
        CardView devicesCard = j().findViewById(2131296549);
        CardView salesCard = j().findViewById(2131296692);
        CardView reportsCard = j().findViewById(2131296500);
        CardView visitsCard = j().findViewById(2131296402);
        CardView eventsCard = j().findViewById(2131296578);
        CardView usersCard = j().findViewById(2131297086);
        CardView ordersTitleCard = j().findViewById(2131296843);
        CardView summaryCardView = j().findViewById(2131297009);


        Runnable uiRefreshTask = new UiRefreshTask(17, this);
        executor.execute(uiRefreshTask);

        logoutIcon.setOnClickListener(new SessionClickListener(this,1,bloodPrefs));

        sitesCard.setOnClickListener(new CardClickListener(this,sitesCard,2));
        alertsCard.setOnClickListener(new CardClickListener(this,alertsCard,3));
        devicesCard.setOnClickListener(new CardClickListener(this,devicesCard,4));
        salesCard.setOnClickListener(new CardClickListener(this,salesCard,5));
        reportsCard.setOnClickListener(new CardClickListener(this,reportsCard,6));

        CardView detailCard = j().findViewById(2131296979);
        detailCard.setOnClickListener(new CardClickListener(this,detailCard,7));

        visitsCard.setOnClickListener(new CardClickListener(this,visitsCard,8));
        eventsCard.setOnClickListener(new CardClickListener(this,eventsCard,9));
        usersCard.setOnClickListener(new CardClickListener(this,usersCard,0));
        ordersTitleCard.setOnClickListener(new CardClickListener(this,ordersTitleCard,1));

        summaryCardView.setOnClickListener(new k_2(18,this));

        String baseUrl= BaseUrlProvider.getBaseUrl(j());
        String url = baseUrl+"dashboardByUser?username=" + Uri.encode(phoneNo) + "&password=" + Uri.encode(password);

        DataRequest request = new DataRequest(
                url,
                new ResponseCallback(this,nameView,10,false),
                new FailureListener(9,this)
        );
        RequestQueue rq  = (RequestQueue) MeteringDataLoader.getInstance(j()).holder;
        rq.add(request);

        // end-home fragment code
    }
}
