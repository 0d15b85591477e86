/*
 * Shows a user's profile card: reloadProfile reads the upload_o, country, nick_name, gender and
 * default_image keys from a string map and fills a circular profile image, a country icon and a
 * nickname label. The map is given with setUserInfoData before reloadProfile is called; if none
 * was set, an empty map is made and every field goes through its blank-value handling. Tapping the
 * OK button is passed to an optional IBeforeUserViewDelegate, and nothing happens when no delegate
 * is set.
 */
package com.lanmelin.core.Activity.Cam.View.BeforeUser;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.Tool.CToolCountry;
import com.lanmelin.tool.Custom.View.CCustomView;
import com.lanmelin.tool.Ulit.Result.CResultText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class CBeforeUserView extends CCustomView implements View.OnClickListener {
    private CircleImageView m_pProfileImageView;

    private ImageView m_pCountryImageView;

    private TextView m_pNickNameTextView;

    /**
     * Profile fields keyed by server names; stored by reference, so changes the caller makes to
     * its map show up on the next reloadProfile.
     */
    private Map<String, String> m_pUserInfoData;

    /**
     * Optional listener for the OK button; may stay null.
     */
    private IBeforeUserViewDelegate m_pBeforeUserViewDelegate;

    public CBeforeUserView( Context context ) {
        super( context );
    }

    @Override
    protected int getResourceID() {
        return R.layout.view_before_user;
    }

    /**
     * Children must be looked up before reloadProfile runs, since its setters write into these
     * fields.
     */
    @Override
    protected void create() {
        createImageView();
        createTextView();
        createButton();
    }

    private void createImageView() {
        m_pProfileImageView = (CircleImageView) findViewById( R.id.view_before_user_profile_image_view );
        m_pCountryImageView = (ImageView) findViewById( R.id.view_before_user_country_image_view );
    }

    private void createTextView() {
        m_pNickNameTextView = (TextView) findViewById( R.id.view_before_user_nick_text_view );
    }

    private void createButton() {
        findViewById( R.id.view_before_user_ok_button ).setOnClickListener( this );
    }

    /**
     * Creates an empty map on first use so reloadProfile can call get without a null check; with
     * no data every lookup returns null.
     */
    public Map<String, String> getUserInfoData() {
        if ( this.m_pUserInfoData == null )
            this.m_pUserInfoData = new HashMap<String, String>();

        return this.m_pUserInfoData;
    }

    private IBeforeUserViewDelegate getBeforeUserViewDelegate() {
        return this.m_pBeforeUserViewDelegate;
    }

    public void setUserInfoData( Map<String, String> userinfoData ) {
        this.m_pUserInfoData = userinfoData;
    }

    public void setBeforeUserViewDelegate( IBeforeUserViewDelegate beforeUserViewDelegate ) {
        this.m_pBeforeUserViewDelegate = beforeUserViewDelegate;
    }

    /**
     * The loaded image and the gender default both end up on the same profile view, one as its
     * content and one as its background.
     */
    public void reloadProfile() {
        setProfileImageURL( this.getUserInfoData().get( "upload_o" ) );
        setCountryType( this.getUserInfoData().get( "country" ) );
        setNickNameText( this.getUserInfoData().get( "nick_name" ) );
        setGender( this.getUserInfoData().get( "gender" ), this.getUserInfoData().get( "default_image" ) );
    }

    private void setProfileImageURL( String url ) {
        // The context must be an Activity, or this cast throws ClassCastException; loading is
        // skipped once the activity is finishing.
        Activity owner = (Activity) this.getContext();
        if ( !owner.isFinishing() ) {
            // The full address is the file_url string resource with the stored path appended.
            Glide.with( this.getContext() ).load( this.getContext().getString( R.string.file_url ) +
                            url ).into( this.m_pProfileImageView );
        }
    }

    private void setCountryType( String type ) {
        // A blank code returns early, leaving whatever icon the view already shows.
        if ( CResultText.checkBlank( type ) ) {
            return;
        }

        int countryIcon = CToolCountry.create( this.getContext() ).getCountryImage( type );
        this.m_pCountryImageView.setImageResource( countryIcon );
    }

    private void setNickNameText( String nickName ) {
        boolean blank = CResultText.checkBlank( nickName );
        // Blank names are replaced by the qt_null_nick_name string so a placeholder shows instead.
        nickName = ( blank )? this.getContext().getString( R.string
                .qt_null_nick_name ) : nickName;
        this.m_pNickNameTextView.setText( nickName );
    }

    private void setGender( String gender, String defaultNumber ) {
        // Picks the default large image for this gender and default_image number from the member
        // file store.
        Drawable genderDrawable = CMemberFileStory.create().getUserGenderDefaultLargeImageResource
                ( gender, defaultNumber );
        this.m_pProfileImageView.setBackground( genderDrawable );
    }

    @Override
    public void onClick( View v ) {
        // Only the OK button is registered here, but the id is still checked; with no delegate the
        // tap is dropped.
        if ( v.getId() == R.id.view_before_user_ok_button ) {
            if ( this.getBeforeUserViewDelegate() == null )
                return;

            this.getBeforeUserViewDelegate().didTouchBeforeUserEvent();
        }
    }
}
