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

    public TextView totalCountText, outageCountText, mainsCountText, dgCountText, batteryCountText, healthyCountText, unhealthyCountText, commCountText, motionCountText, doorCountText, fireCountText, theftCountText, temperatureCountText;
    public CardView theftCard;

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

                                                                                                                                                                                                                    totalCountText = linearLayout.findViewById(2131297082);
                                                                                                                                                                                                                    outageCountText = linearLayout.findViewById(2131297100);
                                                                                                                                                                                                                    mainsCountText = linearLayout.findViewById(2131296694);
                                                                                                                                                                                                                    dgCountText = linearLayout.findViewById(2131296502);
                                                                                                                                                                                                                    batteryCountText = linearLayout.findViewById(2131296404);
                                                                                                                                                                                                                    healthyCountText = linearLayout.findViewById(2131297098);
                                                                                                                                                                                                                    unhealthyCountText = linearLayout.findViewById(2131297102);
                                                                                                                                                                                                                    commCountText = linearLayout.findViewById(2131297068);
                                                                                                                                                                                                                    motionCountText = linearLayout.findViewById(2131297099);
                                                                                                                                                                                                                    doorCountText = linearLayout.findViewById(2131297096);
                                                                                                                                                                                                                    fireCountText = linearLayout.findViewById(2131297097);
                                                                                                                                                                                                                    ImageView logoutIcon = linearLayout.findViewById(2131296683);
                                                                                                                                                                                                                    theftCountText = linearLayout.findViewById(2131297010);
                                                                                                                                                                                                                    theftCard = linearLayout.findViewById(2131297009);
                                                                                                                                                                                                                    CardView temperatureCard = linearLayout.findViewById(2131296979);
                                                                                                                                                                                                                    temperatureCountText = linearLayout.findViewById(2131297101);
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

        SharedPreferences prefs = j().getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE);
        String phoneNo =  prefs.getString("loggedInPhoneNo",null);
        String password =  prefs.getString("loggedInPassword",null);
        String name =  prefs.getString("loggedInName",null);

        dbHelper = new MeteringDbHelper(j(), "home_data.db", null, 2);

        TextView userNameText = j().findViewById(2131297083);
        userNameText.setText(name);

        TextView totalCountView = j().findViewById(2131297082);
        TextView outageCountView = j().findViewById(2131297100);
        TextView mainsCountView = j().findViewById(2131296694);
        TextView dgCountView = j().findViewById(2131296502);
        TextView batteryCountView = j().findViewById(2131296404);
        TextView healthyCountView = j().findViewById(2131297098);
        TextView unhealthyCountView = j().findViewById(2131297102);
        TextView commCountView = j().findViewById(2131297068);
        TextView motionCountView = j().findViewById(2131297099);
        TextView doorCountView = j().findViewById(2131297096);
        TextView fireCountView = j().findViewById(2131297097);
        TextView theftCountView = j().findViewById(2131297010);
        TextView temperatureCountView = j().findViewById(2131297101);

        ImageView logoutIcon = j().findViewById(2131296683);
        CardView motionCard = j().findViewById(2131296733);
        CardView doorCard = j().findViewById(2131296512);
        CardView fireCard = j().findViewById(2131296549);
        CardView mainsCard = j().findViewById(2131296692);
        CardView dgCard = j().findViewById(2131296500);
        CardView batteryCard = j().findViewById(2131296402);
        CardView healthyCard = j().findViewById(2131296578);
        CardView unhealthyCard = j().findViewById(2131297086);
        CardView outageCard = j().findViewById(2131296843);
        CardView theftCardView = j().findViewById(2131297009);


        Runnable uiRefreshTask = new UiRefreshTask(17, this);
        executor.execute(uiRefreshTask);

        logoutIcon.setOnClickListener(new SessionClickListener(this,1,prefs));

        motionCard.setOnClickListener(new CardClickListener(this,motionCard,2));
        doorCard.setOnClickListener(new CardClickListener(this,doorCard,3));
        fireCard.setOnClickListener(new CardClickListener(this,fireCard,4));
        mainsCard.setOnClickListener(new CardClickListener(this,mainsCard,5));
        dgCard.setOnClickListener(new CardClickListener(this,dgCard,6));

        CardView temperatureCard = j().findViewById(2131296979);
        temperatureCard.setOnClickListener(new CardClickListener(this,temperatureCard,7));

        batteryCard.setOnClickListener(new CardClickListener(this,batteryCard,8));
        healthyCard.setOnClickListener(new CardClickListener(this,healthyCard,9));
        unhealthyCard.setOnClickListener(new CardClickListener(this,unhealthyCard,0));
        outageCard.setOnClickListener(new CardClickListener(this,outageCard,1));

        theftCardView.setOnClickListener(new k_2(18,this));

        String baseUrl= BaseUrlProvider.getBaseUrl(j());
        String url = baseUrl+"dashboardByUser?username=" + Uri.encode(phoneNo) + "&password=" + Uri.encode(password);

        DataRequest request = new DataRequest(
                url,
                new ResponseCallback(this,totalCountView,10,false),
                new FailureListener(9,this)
        );
        RequestQueue queue  = (RequestQueue) MeteringDataLoader.getInstance(j()).holder;
        queue.add(request);

        // end-home fragment code
    }
}
