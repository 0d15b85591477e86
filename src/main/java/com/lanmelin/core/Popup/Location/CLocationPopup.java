/*
 * Shows a popup activity where the user picks a preferred area or distance from fixed lists, then
 * hands the pick back through a static delegate. start stores the delegate in a static field
 * before launching, so the caller has to pass it there for the confirm click to reach it. create
 * reads the saved tab type, area and distance from CSettingFileStory. The selected tab, held in
 * m_eLocationTitleType, decides which array the adapter shows and which value a row tap replaces.
 * Row taps only change in-memory values; the confirm button sends the shown tab's value and
 * closes.
 */
package com.lanmelin.core.Popup.Location;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;
import com.lanmelin.tool.Ulit.Result.CResultText;

public class CLocationPopup extends CCustomPopup implements View.OnClickListener{

    /**
     * Receives the confirmed choice: AREA with an area entry, or DISTANCE with a distance string
     * without its unit, such as "50", or "전체".
     */
    public interface ILocationPopupDelegate {
        public void didTouchLocationType(E_LOCATION_TITLE_TYPE eType, String szValue);
    }

    /**
     * Row texts for each tab. A row's position indexes straight into the array being shown, and
     * the first entry "전체" is also the fallback value when nothing is stored.
     */
    private static final String[] AREA_LIST = {"전체", "서울", "경기도", "강원도", "충청도", "경상도", "전라도", "제주"};
    private static final String[] DISTANCE_LIST = {"전체", "50", "100"};
    /**
     * Static so start can hand it over before the activity instance exists; only start sets it, so
     * it keeps the last caller's delegate.
     */
    private static ILocationPopupDelegate m_pLocationPopupDelegate;


    public static void start(Context pContext, ILocationPopupDelegate pLocationPopupDelegate) {
        Intent intent = new Intent(pContext, CLocationPopup.class);
        // NEW_TASK lets a non-activity Context, such as the application context, start the popup.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        setLocationPopupDelegate(pLocationPopupDelegate);
        pContext.startActivity(intent);
    }

    public enum E_LOCATION_TITLE_TYPE {
        AREA,
        DISTANCE,
    }

    private LinearLayout m_pAreaLayout;
    private LinearLayout m_pDistanceLayout;
    private Button m_pConfirmButton;
    private RecyclerView m_pLocationListView;
    private CListAdapter m_pListAdapter;
    /**
     * Selected tab: it picks the list the adapter binds and which value a row tap writes; create
     * overwrites this default with the saved type.
     */
    private E_LOCATION_TITLE_TYPE m_eLocationTitleType = E_LOCATION_TITLE_TYPE.AREA;

    // 각 타입 별 선택 값을 담아두고 확인 버튼을 누르면 delegate로 넘겨주기 위함
    private String m_pAreaValue;
    private String m_pDistanceValue;


    @Override
    protected String getNavigationTitle() {
        return "선호하는 지역/거리 선택";
    }

    private static ILocationPopupDelegate getLocationPopupDelegate() {
        return m_pLocationPopupDelegate;
    }

    private static void setLocationPopupDelegate(ILocationPopupDelegate pLocationPopupDelegate) {
        m_pLocationPopupDelegate = pLocationPopupDelegate;
    }

    private E_LOCATION_TITLE_TYPE getLocationTitleType() {
        return m_eLocationTitleType;
    }

    private void setLocationTitleType(E_LOCATION_TITLE_TYPE eLocationTitleType) {
        m_eLocationTitleType = eLocationTitleType;
    }

    @Override
    protected int getResourceID() {
        return R.layout.popup_location;
    }

    /**
     * Order matters: the views and adapter must exist before didTouchLocationTitleType, which
     * selects a tab layout and refreshes the adapter. The saved title must be exactly "AREA" or
     * "DISTANCE", because valueOf throws for any other name. The saved area and distance are then
     * copied into the fields.
     */
    @Override
    protected void create() {

        // 레이아웃 생성
        createLayout();

        // 버튼 생성
        createButton();

        // 리스트뷰 처리 생성
        createListView();

        // 저장된 타이틀 타입으로 각 레이아웃의 객체 SelectedState 초기화
        didTouchLocationTitleType(E_LOCATION_TITLE_TYPE.valueOf(CSettingFileStory.create().getCamLocationTitle()));

        // 각 값을 담아 두자

        setAreaValue(getArea());
        setDistanceValue(getDistance());

    }

    // 생성 관련
    private void createLayout() {
        m_pAreaLayout = findViewById(R.id.popup_location_area_layout);
        m_pDistanceLayout = findViewById(R.id.popup_location_distance_layout);

        m_pAreaLayout.setOnClickListener(this);
        m_pDistanceLayout.setOnClickListener(this);
    }

    private void createButton() {
        m_pConfirmButton = findViewById(R.id.popup_location_confirm_button);
        m_pConfirmButton.setOnClickListener(this);
    }

    private void createListView() {
        m_pLocationListView = findViewById(R.id.popup_location_list_view);
        m_pListAdapter = new CListAdapter();
        m_pLocationListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        m_pLocationListView.setAdapter(m_pListAdapter);
    }

    /**
     * Read only in create, to seed m_pDistanceValue; taps and confirm never write back to the
     * settings here.
     */
    private String getDistance() {
        return CSettingFileStory.create().getCamSearchDistance();
    }

    private String getArea() {
        return CSettingFileStory.create().getCamSearchArea();
    }

    private String getAreaValue() {
        return m_pAreaValue;
    }

    private String getDistanceValue() {
        return m_pDistanceValue;
    }

    private void setAreaValue(String pAreaValue) {
        // Whenever CResultText.checkBlank reports the value blank, "전체" is stored instead, so an
        // area that was never saved highlights the first row.
        this.m_pAreaValue = !CResultText.checkBlank(pAreaValue) ? pAreaValue : "전체";
    }

    private void setDistanceValue(String pDistanceValue) {
        this.m_pDistanceValue = !CResultText.checkBlank(pDistanceValue) ? pDistanceValue : "전체";
    }

    /**
     * Switches tabs by marking exactly one of the two title layouts selected. The full refresh is
     * needed because both the item count and the row texts depend on the tab.
     */
    private void didTouchLocationTitleType(E_LOCATION_TITLE_TYPE eType) {
        setLocationTitleType(eType);

        m_pAreaLayout.setSelected(eType == E_LOCATION_TITLE_TYPE.AREA);
        m_pDistanceLayout.setSelected(eType == E_LOCATION_TITLE_TYPE.DISTANCE);

        m_pListAdapter.notifyDataSetChanged();
    }

    /**
     * A row is highlighted when its text equals the stored value of the current tab; for example,
     * on DISTANCE with m_pDistanceValue "100", only the third row matches. The blank check keeps
     * equals from running on a null value.
     */
    private boolean isSelectedType(String pText) {
        switch (getLocationTitleType()) {
            case AREA: {
                boolean bSelected = false;
                if(!CResultText.checkBlank(getAreaValue())) {
                    if(getAreaValue().equals(pText)) {
                        bSelected = true;
                    }
                }
                return bSelected;
            }
            case DISTANCE: {
                boolean bSelected = false;
                if(!CResultText.checkBlank(getDistanceValue())) {
                    if(getDistanceValue().equals(pText)) {
                        bSelected = true;
                    }
                }
                return bSelected;
            }
        }

        return false;
    }

    private boolean isTitleAreaType() {
        return (getLocationTitleType() == E_LOCATION_TITLE_TYPE.AREA);
    }

    /**
     * Confirm reports only the current tab's value, so a distance picked before switching back to
     * the area tab is not sent. The popup finishes on confirm even when no delegate is set.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);


        if(v.equals(m_pAreaLayout)) {
            didTouchLocationTitleType(E_LOCATION_TITLE_TYPE.AREA);
        } else if(v.equals(m_pDistanceLayout)) {
            didTouchLocationTitleType(E_LOCATION_TITLE_TYPE.DISTANCE);
        } else if(v.equals(m_pConfirmButton)) {

            if(getLocationPopupDelegate() != null) {
                getLocationPopupDelegate().didTouchLocationType(getLocationTitleType(), isTitleAreaType() ? getAreaValue() : getDistanceValue());
            }

            finish();
        }


    }


    /**
     * All contents come from the current tab: the size is the array length (8 areas or 3
     * distances), and each bind re-derives text and selection, so notifyDataSetChanged is enough
     * to switch tabs.
     */
    private class CListAdapter extends RecyclerView.Adapter<CLocationItem> {


        @Override
        public CLocationItem onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater pInflater = LayoutInflater.from(getApplicationContext());
            // Inflated with a null parent, so the inflater does not apply layout params declared
            // on the cell's root.
            View vItem = pInflater.inflate(R.layout.cell_popup_location, null);

            return new CLocationItem(vItem);
        }

        @Override
        public void onBindViewHolder(CLocationItem pItem, int iPosition) {
            String szText = null;

            if(isTitleAreaType()) {
                szText = AREA_LIST[iPosition];
            } else {
                szText = DISTANCE_LIST[iPosition];
            }

            pItem.setSelected(isSelectedType(szText));
            pItem.setLocationText(szText);

        }

        @Override
        public int getItemCount() {

            int iSize = 0;

            if(isTitleAreaType()) {
                iSize = AREA_LIST.length;
            } else {
                iSize = DISTANCE_LIST.length;
            }

            return iSize;
        }
    }


    /**
     * Row holder that also handles its own tap, writing the tapped entry into the current tab's
     * value.
     */
    private class CLocationItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView m_pLocationTextView;

        public CLocationItem(View itemView) {
            super(itemView);

            // 뷰 생성
            createTextView();

            // 클릭 이벤트 넣기
            itemView.setOnClickListener(this);

        }

        // 객체 관련
        private void createTextView() {
            m_pLocationTextView = itemView.findViewById(R.id.cell_popup_location_text_view);
        }

        public void setSelected(boolean bIsSelected) {
            itemView.setSelected(bIsSelected);
        }


        public void setLocationText(String szText) {


            // Distance rows get a "Km" suffix, so "50" becomes "50Km", while area rows and "전체"
            // are shown as they are. Only the display text changes; the stored value stays "50".
            String szTempText = szText.equals("전체") ? szText : isTitleAreaType() ? szText : (szText + "Km");

            m_pLocationTextView.setText(szTempText);
        }

        @Override
        public void onClick(View v) {

            if(v == itemView) {

                switch (getLocationTitleType()) {
                    case AREA: {
                        // getAdapterPosition indexes the same array the adapter bound from, since
                        // both follow the current tab.
                        setAreaValue(AREA_LIST[getAdapterPosition()]);
                        break;
                    }
                    case DISTANCE: {
                        setDistanceValue(DISTANCE_LIST[getAdapterPosition()]);
                        break;
                    }
                }

                // A full refresh clears the old highlight and marks the tapped row; nothing is
                // saved or sent until confirm.
                m_pListAdapter.notifyDataSetChanged();
            }
        }
    }
}
