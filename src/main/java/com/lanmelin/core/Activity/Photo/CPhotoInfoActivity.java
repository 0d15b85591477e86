/*
 * Full-screen photo viewer that pages through photo maps passed in the launching Intent, opening
 * at a chosen index. The start methods pack the list and index into extras. create wires a
 * CPagerAdapter into the CPhotoInfoViewPager from the layout, jumps to the index, and then keeps
 * the navigation title in step with the visible page through onPageSelected. The list, pager and
 * adapter are each fetched or built on first use and cached in fields.
 */
package com.lanmelin.core.Activity.Photo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class CPhotoInfoActivity extends CCustomAppCompatActivity implements ViewPager.OnPageChangeListener
{
    //키 리스트
    public static final String KEY_PHOTO_INFO_URL_LIST = "PHOTO_IMAGE_URL_LIST";
    public static final String KEY_PHOTO_SELECT_INDEX = "PHOTO_SELECT_INDEX";
    
    //변수
    private List<Map<String, String>> m_pPhotoInfoImageURLList;
    private CPhotoInfoViewPager m_pViewPager;
    private CPagerAdapter m_pPagerAdapter;
    
    /////////////////////////////////////////////////////////
    //Info on 페이지
    /////////////////////////////////////////////////////////
    public static void start(Context p_context, List<Map<String, String>> p_pPhotoInfoImageList)
    {
        CPhotoInfoActivity.start(p_context, p_pPhotoInfoImageList, 0);
    }
    
    public static void start(Context p_context, List<Map<String, String>> p_pPhotoInfoImageList, int p_nSelectIndex)
    {
        Intent l_result = new Intent(p_context, CPhotoInfoActivity.class);

        // The list travels as a Serializable extra, so callers must pass an ArrayList; any other
        // List type makes this cast throw ClassCastException.
        l_result.putExtra(KEY_PHOTO_INFO_URL_LIST, (ArrayList<Map<String, String>>) p_pPhotoInfoImageList);
        l_result.putExtra(KEY_PHOTO_SELECT_INDEX, p_nSelectIndex);

        //새 태스크로 실행한다
        l_result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        p_context.startActivity(l_result);
    }
    
    /////////////////////////////////////////////////////////
    //종속 함수
    /////////////////////////////////////////////////////////
    @Override
    protected int getResourceID()
    {
        return R.layout.activity_photo_info;
    }

    @Override
    protected void create()
    {
        //뷰페이저 값을 세팅한다
        getViewPager().setAdapter(getPagerAdapter());
        // The adapter must be in place before the jump. The listener is added only afterwards, so
        // this jump is not reported through onPageSelected and the title is set by hand next. The
        // index must be a valid list position, because setPhotoLocation reads the list at it; an
        // empty list fails there too.
        getViewPager().setCurrentItem(getPhotoSelectIndex());

        //리스너를 등록한다
        getViewPager().addOnPageChangeListener(this);

        //이미지 표시 위치를 표시한다 
        setPhotoLocation(getPhotoSelectIndex(), getPhotoInfoImageURLList().size());
    }

    /////////////////////////////////////////////////////////
    //멤버 함수
    /////////////////////////////////////////////////////////
    private int getPhotoSelectIndex()
    {
        return getIntent().getIntExtra(KEY_PHOTO_SELECT_INDEX, 0);
    }

    private List<Map<String, String>> getPhotoInfoImageURLList()
    {
        // Deserialized from the Intent on the first call only. It stays null when the extra is
        // absent, which makes getCount and setPhotoLocation fail.
        if(m_pPhotoInfoImageURLList == null)
        	m_pPhotoInfoImageURLList = (List<Map<String, String>>) getIntent().getSerializableExtra(KEY_PHOTO_INFO_URL_LIST);
        
        return m_pPhotoInfoImageURLList;
    }

    private CPhotoInfoViewPager getViewPager()
    {
        if(m_pViewPager == null)
            m_pViewPager = (CPhotoInfoViewPager) findViewById(R.id.photo_info_view_pager);
        
        return m_pViewPager;
    }

    private CPagerAdapter getPagerAdapter()
    {
        if(m_pPagerAdapter == null)
            m_pPagerAdapter = new CPagerAdapter();
        
        return m_pPagerAdapter;
    }
    
    private class CPagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            return getPhotoInfoImageURLList().size();
        }

        @Override
        public View instantiateItem(ViewGroup p_container, int p_position)
        {
            PhotoView l_photoView = new PhotoView(p_container.getContext());
            
            // The image address is the file_url string resource followed by the photo's "upload_o"
            // value, and Glide loads it under the application context rather than this activity.
            Glide.with(getApplicationContext())
                 .load(getString(R.string.file_url) + getPhotoInfoImageURLList().get(p_position).get("upload_o"))
                 .into(l_photoView);
            
            // The view itself is returned as the page key, which is what isViewFromObject compares
            // and destroyItem removes.
            p_container.addView(l_photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            
            return l_photoView;
        }

        @Override
        public void destroyItem(ViewGroup p_container, int p_position, Object p_object)
        {
            p_container.removeView((View) p_object);
        }

        @Override
        public boolean isViewFromObject(View p_view, Object p_object)
        {
            return p_view == p_object;
        }
    }

    private void setPhotoLocation(int p_nLocation, int p_nTotalLength)
    {
        // Several photos add a 1-based position, so index 2 of 5 gives "title (3/5)"; a single
        // photo shows only its title.
        if (p_nTotalLength > 1)
        {
            setNavigationTitle(getPhotoInfoImageURLList().get(p_nLocation).get("title") + " (" + (p_nLocation + 1) + "/" + p_nTotalLength + ")");
        } else
        {
            setNavigationTitle(getPhotoInfoImageURLList().get(p_nLocation).get("title"));
        }
    }

    /////////////////////////////////////////////////////////
    //콜백함수
    /////////////////////////////////////////////////////////
    @Override
    public void onPageScrolled(int i, float v, int i1)
    {

    }

    @Override
    public void onPageSelected(int i)
    {
        // Swipes after the first page update the title here.
        setPhotoLocation(i, getPhotoInfoImageURLList().size());
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {

    }
}
