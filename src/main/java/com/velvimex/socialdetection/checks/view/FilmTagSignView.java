/*
 * Wraps a circle ring view and a text label taken from an inflated layout. refreshCircleRingView
 * passes its four values to the ring and hides the label. refreshCircleRingViewonSubmit sets the
 * ring's background, shows the label with a tag name or hides it, and passes iscd to the ring in
 * all three int positions with an empty string. The size getters report the ring's laid-out size,
 * which is 0 before layout.
 */
package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.CircleRingView;

public class FilmTagSignView extends RelativeLayout {
    private CircleRingView circleRingView;
    private Context context;
    private TextView film_detection_circle_ring_tv;

    public FilmTagSignView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    protected void initViews() {
        // Passing true for attachToRoot adds the inflated views as children of this layout.
        LayoutInflater.from(context).inflate(R.layout.check_film_detection_circle_ring_view, this,true);
        circleRingView=(CircleRingView)findViewById(R.id.film_detection_circle_ring_crt);
        film_detection_circle_ring_tv=(TextView)findViewById(R.id.film_detection_circle_ring_tv);
    }

    public void refreshCircleRingView(int iscd,int fresetColor,String freshstring,int freshtextcolor){
        circleRingView.refreshCircleRingView(iscd,fresetColor,freshstring,freshtextcolor);
        film_detection_circle_ring_tv.setVisibility(GONE);
    }

    public void refreshCircleRingViewonSubmit(int iscd,int backgroudid,boolean presetVisibility,String tagName){

        if(presetVisibility){
            film_detection_circle_ring_tv.setVisibility(VISIBLE);
            film_detection_circle_ring_tv.setText(tagName);
        }else{
            film_detection_circle_ring_tv.setVisibility(GONE);
        }

        circleRingView.setBackgroundResource(backgroudid);
        // The same iscd value fills the first, second and fourth arguments, and the string is
        // empty, so only the label shown above can carry text.
        circleRingView.refreshCircleRingView(iscd,iscd,"",
                iscd);
    }

    public int getFilmViewWidth(){
        return circleRingView.getWidth();
    }

    public int getFilmViewHeight(){
        return circleRingView.getHeight();
    }

}
