/*
 * Maps inflated layout views to their Android data binding classes, and maps layout tags back to
 * layout ids. A layout resource id is first turned by layoutCodes into a dense code from 1 to 146.
 * getDataBinder then uses that code's block of 50 to pick one of three switch methods, and the
 * chosen case checks the root view's tag before it constructs the matching binding class.
 * getLayoutId goes the other way, from a tag string to a layout id, through the LayoutTags table,
 * so a tag and its layout id end up at the same code. Layouts outside these tables yield null or
 * 0, and collectDependencies supplies a fresh list of mapper instances from other packages. Both
 * tables are filled once in static initializers, and no method here writes to them afterwards.
 */
package com.renvolia.templateapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import resources.LayoutIds;

import app.binding.ActionSheetRowItemBinding;
import app.binding.ActivityAlarmSettingsBinding;
import app.binding.ActivityAreasBinding;
import app.binding.ActivityCategoriesBinding;
import app.binding.ActivityDefaultStationSelectionBinding;
import app.binding.ActivityHomeBinding;
import app.binding.ActivityHomeTabletBinding;
import app.binding.ActivityIntroBinding;
import app.binding.ActivityNewsBinding;
import app.binding.ActivityOnDemandBinding;
import app.binding.ActivityScheduleBinding;
import app.binding.ActivitySplashAdBinding;
import app.binding.ActivityStationChangeBinding;
import app.binding.ActivityVideoBinding;
import app.binding.ActivityWebViewBinding;
import app.binding.ActivityYouTubeBinding;
import app.binding.AlarmDayCheckListRowBinding;
import app.binding.AreaRowBinding;
import app.binding.CategoryRowBinding;
import app.binding.ContactItemGridCellBinding;
import app.binding.DrawerStationViewBinding;
import app.binding.FragmentActionBottomSheetBinding;
import app.binding.FragmentAlarmSettingsBinding;
import app.binding.FragmentAlarmSettingsDaysBinding;
import app.binding.FragmentAreasBinding;
import app.binding.FragmentCategoriesBinding;
import app.binding.FragmentContactsBinding;
import app.binding.FragmentDefaultStationSelectionBinding;
import app.binding.FragmentFavouriteTracksBinding;
import app.binding.FragmentFrequenciesBinding;
import app.binding.FragmentHome2Binding;
import app.binding.FragmentHome2PagerBinding;
import app.binding.FragmentHomeBinding;
import app.binding.FragmentNewsBinding;
import app.binding.FragmentNewsDetailBinding;
import app.binding.FragmentNewsDetailPagerBinding;
import app.binding.FragmentNewsFeedBinding;
import app.binding.FragmentTorleViaItemBinding;
import app.binding.FragmentNewsSearchBinding;
import app.binding.FragmentOnDemandBinding;
import app.binding.FragmentOnDemandChannelsBinding;
import app.binding.FragmentOnDemandDownloadsBinding;
import app.binding.FragmentOnDemandSearchBinding;
import app.binding.FragmentOtherAppsBinding;
import app.binding.FragmentRecordMessageBinding;
import app.binding.FragmentScheduleBinding;
import app.binding.FragmentScheduleDayBinding;
import app.binding.FragmentScheduleDetailBinding;
import app.binding.FragmentScheduleDetailPagerBinding;
import app.binding.FragmentSettingsBinding;
import app.binding.FragmentSleepTimerBinding;
import app.binding.FragmentSocialBinding;
import app.binding.FragmentStationsBinding;
import app.binding.FragmentTracksBinding;
import app.binding.FragmentVideoBinding;
import app.binding.FragmentWebViewBinding;
import app.binding.FragmentYouTubeBinding;
import app.binding.FragmentYouTubeDetailBinding;
import app.binding.FragmentYouTubeDetailPagerBinding;
import app.binding.FragmentYouTubeFeedBinding;
import app.binding.HomeVeltaRioAdvertBinding;
import app.binding.HomeVeltaRioCatchupItemViewThemeOneBinding;
import app.binding.HomeVeltaRioCatchupItemViewThemeThreeBinding;
import app.binding.HomeVeltaRioCatchupItemViewThemeTwoBinding;
import app.binding.HomeVeltaRioNewsItemViewThemeOneBinding;
import app.binding.HomeVeltaRioNewsItemViewThemeThreeBinding;
import app.binding.HomeVeltaRioNewsItemViewThemeTwoBinding;
import app.binding.HomeVeltaRioOdChannelItemViewThemeOneBinding;
import app.binding.HomeVeltaRioOdChannelItemViewThemeThreeBinding;
import app.binding.HomeVeltaRioOdChannelItemViewThemeTwoBinding;
import app.binding.HomeVeltaRioOdItemViewThemeOneBinding;
import app.binding.HomeVeltaRioOdItemViewThemeThreeBinding;
import app.binding.HomeVeltaRioOdItemViewThemeTwoBinding;
import app.binding.HomeVeltaRioScheduleItemViewThemeOneBinding;
import app.binding.HomeVeltaRioScheduleItemViewThemeThreeBinding;
import app.binding.HomeVeltaRioScheduleItemViewThemeTwoBinding;
import app.binding.HomeVeltaRioSocialItemViewBinding;
import app.binding.HomeVeltaRioSocialProfilesBinding;
import app.binding.HomeVeltaRioStationsItemViewThemeFourBinding;
import app.binding.HomeVeltaRioStationsItemViewThemeOneBinding;
import app.binding.HomeVeltaRioStationsItemViewThemeThreeBinding;
import app.binding.HomeVeltaRioStationsItemViewThemeTwoBinding;
import app.binding.HomeVeltaRioThemeOneBinding;
import app.binding.HomeVeltaRioThemeThreeBinding;
import app.binding.HomeVeltaRioThemeTwoBinding;
import app.binding.HomeVeltaRioTrackItemViewThemeOneBinding;
import app.binding.HomeVeltaRioTrackItemViewThemeThreeBinding;
import app.binding.HomeVeltaRioTrackItemViewThemeTwoBinding;
import app.binding.HomeVeltaRioWebItemViewThemeOneBinding;
import app.binding.HomeVeltaRioWebItemViewThemeThreeBinding;
import app.binding.HomeVeltaRioWebItemViewThemeTwoBinding;
import app.binding.HomeVeltaRioYtItemViewThemeOneBinding;
import app.binding.HomeVeltaRioYtItemViewThemeThreeBinding;
import app.binding.HomeVeltaRioYtItemViewThemeTwoBinding;
import app.binding.HomeDrawerLayoutContentBinding;
import app.binding.HomeHeroDefault1BindingImpl;
import app.binding.HomeHeroDefault2BindingImpl;
import app.binding.HomeHeroImage1BindingImpl;
import app.binding.HomeHeroLatestPodcast1BindingImpl;
import app.binding.HomeHeroLayoutBinding;
import app.binding.HomeHeroNowPlaying1BindingImpl;
import app.binding.HomeHeroNowPlaying2BindingImpl;
import app.binding.HomeHeroNowPlaying3BindingImpl;
import app.binding.HomeHeroOptionsHorizontalBinding;
import app.binding.HomeHeroPodcasts1Binding;
import app.binding.HomeHeroSchedule1BindingImpl;
import app.binding.HomeHeroTracks1BindingImpl;
import app.binding.HomeHeroVideo1BindingImpl;
import app.binding.HomeHeroWeblink1BindingImpl;
import app.binding.HomeTwoHeroLayoutBinding;
import app.binding.HomeTwoHeroNowPlayingBindingImpl;
import app.binding.HomeTwoHeroVideoBindingImpl;
import app.binding.MenuGridCellBinding;
import app.binding.MenuListRowBinding;
import app.binding.NewsItemViewAdvertBinding;
import app.binding.NewsItemViewThemeOneBinding;
import app.binding.NewsItemViewThemeThreeBinding;
import app.binding.NewsItemViewThemeTwoBinding;
import app.binding.OdChannelItemThemeOneBinding;
import app.binding.OdChannelItemThemeThreeBinding;
import app.binding.OdChannelItemThemeTwoBinding;
import app.binding.OnDemandItemThemeOneBinding;
import app.binding.OnDemandItemThemeThreeBinding;
import app.binding.OnDemandItemThemeTwoBinding;
import app.binding.OnDemandItemViewAdvertBinding;
import app.binding.OtherAppsGridCellBinding;
import app.binding.PhoneAndTabletPlayBarBinding;
import app.binding.PhoneAndTabletPlayBarBindingSw600dpPortImpl;
import app.binding.PlaybarBinding;
import app.binding.PlaybarCarouselNowPlayingBinding;
import app.binding.PlaybarCarouselServiceBinding;
import app.binding.PlaybarExpandableCardBinding;
import app.binding.PlaybarTabletBinding;
import app.binding.ScheduleCatchupItemRowBinding;
import app.binding.ScheduleEpisodeItemBinding;
import app.binding.SearchViewBinding;
import app.binding.SettingLinkRowBinding;
import app.binding.SettingRowBinding;
import app.binding.SocialItemRowBinding;
import app.binding.StationItemGridCellBinding;
import app.binding.StationSwitcherBinding;
import app.binding.ToolbarCommonActionsBindingImpl;
import app.binding.TrackItemViewAdvertBinding;
import app.binding.TrackItemViewThemeOneBinding;
import app.binding.TrackItemViewThemeThreeBinding;
import app.binding.TrackItemViewThemeTwoBinding;
import app.binding.YtItemThemeOneBinding;
import app.binding.YtItemThemeThreeBinding;
import app.binding.YtItemThemeTwoBinding;

/**
 * Keeps no instance state, because both lookup tables are static, so every instance gives the same
 * answers. Each getDataBinder call costs one sparse-array lookup, one integer division, and one or
 * two string comparisons before a single constructor runs. The class is not thread-confined in any
 * way the shown code requires, since after static initialization it only reads.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids from LayoutIds and values are the codes 1 to 146, one code per
   * layout, numbered in alphabetical order of the layout name. The capacity 146 equals the number
   * of put calls below, so the array does not have to grow. Code 0 is never stored, because
   * SparseIntArray.get returns 0 for an absent key, and getDataBinder reads 0 as a layout this
   * mapper does not handle.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(146);

  static {
    // Codes must stay contiguous and agree with the case labels in the three bind methods, where
    // code N is handled by the method that (N - 1) / 50 selects. For example,
    // action_sheet_row_item gets code 1, and (1 - 1) / 50 = 0 sends it to bindLayoutsGroupOne,
    // case 1. A layout with two tag variants, such as activity_home, still gets only one code
    // here, and the tag separates the variants later.
    layoutCodes.put(LayoutIds.action_sheet_row_item, 1);
    layoutCodes.put(LayoutIds.activity_alarm_settings, 2);
    layoutCodes.put(LayoutIds.activity_areas, 3);
    layoutCodes.put(LayoutIds.activity_categories, 4);
    layoutCodes.put(LayoutIds.activity_default_station_selection, 5);
    layoutCodes.put(LayoutIds.activity_home, 6);
    layoutCodes.put(LayoutIds.activity_intro, 7);
    layoutCodes.put(LayoutIds.activity_news, 8);
    layoutCodes.put(LayoutIds.activity_on_demand, 9);
    layoutCodes.put(LayoutIds.activity_schedule, 10);
    layoutCodes.put(LayoutIds.activity_splash_ad, 11);
    layoutCodes.put(LayoutIds.activity_station_change, 12);
    layoutCodes.put(LayoutIds.activity_video, 13);
    layoutCodes.put(LayoutIds.activity_web_view, 14);
    layoutCodes.put(LayoutIds.activity_you_tube, 15);
    layoutCodes.put(LayoutIds.alarm_day_check_list_row, 16);
    layoutCodes.put(LayoutIds.area_row, 17);
    layoutCodes.put(LayoutIds.category_row, 18);
    layoutCodes.put(LayoutIds.contact_item_grid_cell, 19);
    layoutCodes.put(LayoutIds.drawer_station_view, 20);
    layoutCodes.put(LayoutIds.fragment_action_bottom_sheet, 21);
    layoutCodes.put(LayoutIds.fragment_alarm_settings, 22);
    layoutCodes.put(LayoutIds.fragment_alarm_settings_days, 23);
    layoutCodes.put(LayoutIds.fragment_areas, 24);
    layoutCodes.put(LayoutIds.fragment_categories, 25);
    layoutCodes.put(LayoutIds.fragment_contacts, 26);
    layoutCodes.put(LayoutIds.fragment_default_station_selection, 27);
    layoutCodes.put(LayoutIds.fragment_favourite_tracks, 28);
    layoutCodes.put(LayoutIds.fragment_frequencies, 29);
    layoutCodes.put(LayoutIds.fragment_home, 30);
    // fragment_home2 comes right after fragment_home because "fragment_home" sorts before
    // "fragment_home2". It is a separate layout with its own code 31 and its own tag, not a
    // variant of code 30 told apart by the tag.
    layoutCodes.put(LayoutIds.fragment_home2, 31);
    layoutCodes.put(LayoutIds.fragment_home2_pager, 32);
    layoutCodes.put(LayoutIds.fragment_news, 33);
    layoutCodes.put(LayoutIds.fragment_news_detail, 34);
    layoutCodes.put(LayoutIds.fragment_news_detail_pager, 35);
    layoutCodes.put(LayoutIds.fragment_news_feed, 36);
    layoutCodes.put(LayoutIds.fragment_news_gallery_item, 37);
    layoutCodes.put(LayoutIds.fragment_news_search, 38);
    layoutCodes.put(LayoutIds.fragment_on_demand, 39);
    layoutCodes.put(LayoutIds.fragment_on_demand_channels, 40);
    layoutCodes.put(LayoutIds.fragment_on_demand_downloads, 41);
    layoutCodes.put(LayoutIds.fragment_on_demand_search, 42);
    layoutCodes.put(LayoutIds.fragment_other_apps, 43);
    layoutCodes.put(LayoutIds.fragment_record_message, 44);
    layoutCodes.put(LayoutIds.fragment_schedule, 45);
    layoutCodes.put(LayoutIds.fragment_schedule_day, 46);
    layoutCodes.put(LayoutIds.fragment_schedule_detail, 47);
    layoutCodes.put(LayoutIds.fragment_schedule_detail_pager, 48);
    layoutCodes.put(LayoutIds.fragment_settings, 49);
    layoutCodes.put(LayoutIds.fragment_sleep_timer, 50);
    // This is the first code handled outside the first bind method, since (51 - 1) / 50 = 1.
    // fragment_sleep_timer, just above at code 50, gives (50 - 1) / 50 = 0 and stays in
    // bindLayoutsGroupOne. Inserting a layout before this point would push fragment_sleep_timer
    // across that boundary.
    layoutCodes.put(LayoutIds.fragment_social, 51);
    layoutCodes.put(LayoutIds.fragment_stations, 52);
    layoutCodes.put(LayoutIds.fragment_tracks, 53);
    layoutCodes.put(LayoutIds.fragment_video, 54);
    layoutCodes.put(LayoutIds.fragment_web_view, 55);
    layoutCodes.put(LayoutIds.fragment_you_tube, 56);
    layoutCodes.put(LayoutIds.fragment_you_tube_detail, 57);
    layoutCodes.put(LayoutIds.fragment_you_tube_detail_pager, 58);
    layoutCodes.put(LayoutIds.fragment_you_tube_feed, 59);
    // Codes 60 to 93 belong to the home_content_belt layouts. The binding methods turn these codes
    // into HomeVeltaRio classes, while the keys here and the tags checked later keep the
    // home_content_belt layout names.
    layoutCodes.put(LayoutIds.home_content_belt_advert, 60);
    layoutCodes.put(LayoutIds.home_content_belt_catchup_item_view_theme_one, 61);
    layoutCodes.put(LayoutIds.home_content_belt_catchup_item_view_theme_three, 62);
    layoutCodes.put(LayoutIds.home_content_belt_catchup_item_view_theme_two, 63);
    layoutCodes.put(LayoutIds.home_content_belt_news_item_view_theme_one, 64);
    layoutCodes.put(LayoutIds.home_content_belt_news_item_view_theme_three, 65);
    layoutCodes.put(LayoutIds.home_content_belt_news_item_view_theme_two, 66);
    layoutCodes.put(LayoutIds.home_content_belt_od_channel_item_view_theme_one, 67);
    layoutCodes.put(LayoutIds.home_content_belt_od_channel_item_view_theme_three, 68);
    layoutCodes.put(LayoutIds.home_content_belt_od_channel_item_view_theme_two, 69);
    layoutCodes.put(LayoutIds.home_content_belt_od_item_view_theme_one, 70);
    layoutCodes.put(LayoutIds.home_content_belt_od_item_view_theme_three, 71);
    layoutCodes.put(LayoutIds.home_content_belt_od_item_view_theme_two, 72);
    layoutCodes.put(LayoutIds.home_content_belt_schedule_item_view_theme_one, 73);
    layoutCodes.put(LayoutIds.home_content_belt_schedule_item_view_theme_three, 74);
    layoutCodes.put(LayoutIds.home_content_belt_schedule_item_view_theme_two, 75);
    layoutCodes.put(LayoutIds.home_content_belt_social_item_view, 76);
    layoutCodes.put(LayoutIds.home_content_belt_social_profiles, 77);
    // Theme four gets 78 and theme one gets 79 because the codes follow alphabetical order ("four"
    // < "one" < "three" < "two"), not the theme number. The same one, three, two order appears for
    // every themed group in this table.
    layoutCodes.put(LayoutIds.home_content_belt_stations_item_view_theme_four, 78);
    layoutCodes.put(LayoutIds.home_content_belt_stations_item_view_theme_one, 79);
    layoutCodes.put(LayoutIds.home_content_belt_stations_item_view_theme_three, 80);
    layoutCodes.put(LayoutIds.home_content_belt_stations_item_view_theme_two, 81);
    layoutCodes.put(LayoutIds.home_content_belt_theme_one, 82);
    layoutCodes.put(LayoutIds.home_content_belt_theme_three, 83);
    layoutCodes.put(LayoutIds.home_content_belt_theme_two, 84);
    layoutCodes.put(LayoutIds.home_content_belt_track_item_view_theme_one, 85);
    layoutCodes.put(LayoutIds.home_content_belt_track_item_view_theme_three, 86);
    layoutCodes.put(LayoutIds.home_content_belt_track_item_view_theme_two, 87);
    layoutCodes.put(LayoutIds.home_content_belt_web_item_view_theme_one, 88);
    layoutCodes.put(LayoutIds.home_content_belt_web_item_view_theme_three, 89);
    layoutCodes.put(LayoutIds.home_content_belt_web_item_view_theme_two, 90);
    layoutCodes.put(LayoutIds.home_content_belt_yt_item_view_theme_one, 91);
    layoutCodes.put(LayoutIds.home_content_belt_yt_item_view_theme_three, 92);
    layoutCodes.put(LayoutIds.home_content_belt_yt_item_view_theme_two, 93);
    layoutCodes.put(LayoutIds.home_drawer_layout_content, 94);
    layoutCodes.put(LayoutIds.home_hero_default1, 95);
    layoutCodes.put(LayoutIds.home_hero_default2, 96);
    layoutCodes.put(LayoutIds.home_hero_image1, 97);
    layoutCodes.put(LayoutIds.home_hero_latest_podcast1, 98);
    layoutCodes.put(LayoutIds.home_hero_layout, 99);
    layoutCodes.put(LayoutIds.home_hero_now_playing1, 100);
    // home_hero_now_playing1 at 100 is the last code with (100 - 1) / 50 = 1. now_playing2 at 101
    // gives 100 / 50 = 2, so the three numbered now-playing layouts are split between
    // bindLayoutsGroupTwo and bindLayoutsGroupThree.
    layoutCodes.put(LayoutIds.home_hero_now_playing2, 101);
    layoutCodes.put(LayoutIds.home_hero_now_playing3, 102);
    layoutCodes.put(LayoutIds.home_hero_options_horizontal, 103);
    layoutCodes.put(LayoutIds.home_hero_podcasts1, 104);
    layoutCodes.put(LayoutIds.home_hero_schedule1, 105);
    layoutCodes.put(LayoutIds.home_hero_tracks1, 106);
    layoutCodes.put(LayoutIds.home_hero_video1, 107);
    layoutCodes.put(LayoutIds.home_hero_weblink1, 108);
    layoutCodes.put(LayoutIds.home_two_hero_layout, 109);
    layoutCodes.put(LayoutIds.home_two_hero_now_playing, 110);
    layoutCodes.put(LayoutIds.home_two_hero_video, 111);
    layoutCodes.put(LayoutIds.menu_grid_cell, 112);
    layoutCodes.put(LayoutIds.menu_list_row, 113);
    layoutCodes.put(LayoutIds.news_item_view_advert, 114);
    layoutCodes.put(LayoutIds.news_item_view_theme_one, 115);
    layoutCodes.put(LayoutIds.news_item_view_theme_three, 116);
    layoutCodes.put(LayoutIds.news_item_view_theme_two, 117);
    layoutCodes.put(LayoutIds.od_channel_item_theme_one, 118);
    layoutCodes.put(LayoutIds.od_channel_item_theme_three, 119);
    layoutCodes.put(LayoutIds.od_channel_item_theme_two, 120);
    layoutCodes.put(LayoutIds.on_demand_item_theme_one, 121);
    layoutCodes.put(LayoutIds.on_demand_item_theme_three, 122);
    layoutCodes.put(LayoutIds.on_demand_item_theme_two, 123);
    layoutCodes.put(LayoutIds.on_demand_item_view_advert, 124);
    layoutCodes.put(LayoutIds.other_apps_grid_cell, 125);
    // playbar and playbar_expanded at 130 are two of the three layouts that each have two tags: a
    // plain one and a sw600dp-port one. Each layout has a single code, and the bind method picks
    // the class from the tag.
    layoutCodes.put(LayoutIds.playbar, 126);
    layoutCodes.put(LayoutIds.playbar_carousel_now_playing, 127);
    layoutCodes.put(LayoutIds.playbar_carousel_service, 128);
    layoutCodes.put(LayoutIds.playbar_expandable_card, 129);
    layoutCodes.put(LayoutIds.playbar_expanded, 130);
    layoutCodes.put(LayoutIds.schedule_catchup_item_row, 131);
    layoutCodes.put(LayoutIds.schedule_episode_item, 132);
    layoutCodes.put(LayoutIds.search_view, 133);
    layoutCodes.put(LayoutIds.setting_link_row, 134);
    layoutCodes.put(LayoutIds.setting_row, 135);
    layoutCodes.put(LayoutIds.social_item_row, 136);
    layoutCodes.put(LayoutIds.station_item_grid_cell, 137);
    layoutCodes.put(LayoutIds.station_switcher, 138);
    layoutCodes.put(LayoutIds.toolbar_common_actions, 139);
    layoutCodes.put(LayoutIds.track_item_view_advert, 140);
    layoutCodes.put(LayoutIds.track_item_view_theme_one, 141);
    layoutCodes.put(LayoutIds.track_item_view_theme_three, 142);
    layoutCodes.put(LayoutIds.track_item_view_theme_two, 143);
    layoutCodes.put(LayoutIds.yt_item_theme_one, 144);
    layoutCodes.put(LayoutIds.yt_item_theme_three, 145);
    // 146 is the highest code, and (146 - 1) / 50 = 2 routes it to the third method. Codes up to
    // 150 would still divide to 2. Code 151 would give 3, and getDataBinder has no case for 3.
    layoutCodes.put(LayoutIds.yt_item_theme_two, 146);
  }

  /**
   * Builds the binding for codes 1 to 50. Each case compares the root view's tag with one exact
   * string of the form "layout/<name>_0", or "layout-sw600dp-port/<name>_0" for a tablet variant.
   * On a match it passes the same component and view to that layout's binding constructor. Any
   * other tag, or a tag object that is not a String, fails equals and throws
   * IllegalArgumentException, whose message names the layout and includes the received tag through
   * string concatenation.
   */
  private final ViewDataBinding bindLayoutsGroupOne(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch (internalId) {
      // Example: a view whose tag is "layout/action_sheet_row_item_0" arrives with the layout id
      // of action_sheet_row_item. layoutCodes maps that id to 1, and this case returns a new
      // ActionSheetRowItemBinding. The literal is the receiver of equals, so a tag of another type
      // just compares false and reaches the throw.
      case 1:
        if ("layout/action_sheet_row_item_0".equals(tag)) {
          return new ActionSheetRowItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for action_sheet_row_item is invalid. Received: " + tag);
      case 2:
        if ("layout/activity_alarm_settings_0".equals(tag)) {
          return new ActivityAlarmSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_alarm_settings is invalid. Received: " + tag);
      case 3:
        if ("layout/activity_areas_0".equals(tag)) {
          return new ActivityAreasBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_areas is invalid. Received: " + tag);
      case 4:
        if ("layout/activity_categories_0".equals(tag)) {
          return new ActivityCategoriesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_categories is invalid. Received: " + tag);
      case 5:
        if ("layout/activity_default_station_selection_0".equals(tag)) {
          return new ActivityDefaultStationSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_default_station_selection is invalid. Received: " + tag);
      // activity_home is the only layout in this method with two accepted tags. The sw600dp-port
      // tag is tested first and builds ActivityHomeTabletBinding, and the plain tag builds
      // ActivityHomeBinding. The strings differ, so swapping the two tests would not change the
      // result. A third variant added to LayoutTags but not here would still reach this throw.
      case 6:
        if ("layout-sw600dp-port/activity_home_0".equals(tag)) {
          return new ActivityHomeTabletBinding(component, view);
        }
        if ("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      case 7:
        if ("layout/activity_intro_0".equals(tag)) {
          return new ActivityIntroBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
      case 8:
        if ("layout/activity_news_0".equals(tag)) {
          return new ActivityNewsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_news is invalid. Received: " + tag);
      case 9:
        if ("layout/activity_on_demand_0".equals(tag)) {
          return new ActivityOnDemandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_on_demand is invalid. Received: " + tag);
      case 10:
        if ("layout/activity_schedule_0".equals(tag)) {
          return new ActivityScheduleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_schedule is invalid. Received: " + tag);
      case 11:
        if ("layout/activity_splash_ad_0".equals(tag)) {
          return new ActivitySplashAdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash_ad is invalid. Received: " + tag);
      case 12:
        if ("layout/activity_station_change_0".equals(tag)) {
          return new ActivityStationChangeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_station_change is invalid. Received: " + tag);
      case 13:
        if ("layout/activity_video_0".equals(tag)) {
          return new ActivityVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
      case 14:
        if ("layout/activity_web_view_0".equals(tag)) {
          return new ActivityWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      case 15:
        if ("layout/activity_you_tube_0".equals(tag)) {
          return new ActivityYouTubeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_you_tube is invalid. Received: " + tag);
      case 16:
        if ("layout/alarm_day_check_list_row_0".equals(tag)) {
          return new AlarmDayCheckListRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for alarm_day_check_list_row is invalid. Received: " + tag);
      case 17:
        if ("layout/area_row_0".equals(tag)) {
          return new AreaRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for area_row is invalid. Received: " + tag);
      case 18:
        if ("layout/category_row_0".equals(tag)) {
          return new CategoryRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for category_row is invalid. Received: " + tag);
      case 19:
        if ("layout/contact_item_grid_cell_0".equals(tag)) {
          return new ContactItemGridCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_item_grid_cell is invalid. Received: " + tag);
      case 20:
        if ("layout/drawer_station_view_0".equals(tag)) {
          return new DrawerStationViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for drawer_station_view is invalid. Received: " + tag);
      case 21:
        if ("layout/fragment_action_bottom_sheet_0".equals(tag)) {
          return new FragmentActionBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_action_bottom_sheet is invalid. Received: " + tag);
      case 22:
        if ("layout/fragment_alarm_settings_0".equals(tag)) {
          return new FragmentAlarmSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_alarm_settings is invalid. Received: " + tag);
      case 23:
        if ("layout/fragment_alarm_settings_days_0".equals(tag)) {
          return new FragmentAlarmSettingsDaysBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_alarm_settings_days is invalid. Received: " + tag);
      case 24:
        if ("layout/fragment_areas_0".equals(tag)) {
          return new FragmentAreasBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_areas is invalid. Received: " + tag);
      case 25:
        if ("layout/fragment_categories_0".equals(tag)) {
          return new FragmentCategoriesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_categories is invalid. Received: " + tag);
      case 26:
        if ("layout/fragment_contacts_0".equals(tag)) {
          return new FragmentContactsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
      case 27:
        if ("layout/fragment_default_station_selection_0".equals(tag)) {
          return new FragmentDefaultStationSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_default_station_selection is invalid. Received: " + tag);
      case 28:
        if ("layout/fragment_favourite_tracks_0".equals(tag)) {
          return new FragmentFavouriteTracksBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favourite_tracks is invalid. Received: " + tag);
      case 29:
        if ("layout/fragment_frequencies_0".equals(tag)) {
          return new FragmentFrequenciesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_frequencies is invalid. Received: " + tag);
      case 30:
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      // fragment_home2 is checked against its own tag only. A view tagged "layout/fragment_home_0"
      // but passed with the fragment_home2 layout id would reach this throw rather than build
      // FragmentHomeBinding, because the code comes from the id and the tag must agree with it.
      case 31:
        if ("layout/fragment_home2_0".equals(tag)) {
          return new FragmentHome2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home2 is invalid. Received: " + tag);
      case 32:
        if ("layout/fragment_home2_pager_0".equals(tag)) {
          return new FragmentHome2PagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home2_pager is invalid. Received: " + tag);
      case 33:
        if ("layout/fragment_news_0".equals(tag)) {
          return new FragmentNewsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
      case 34:
        if ("layout/fragment_news_detail_0".equals(tag)) {
          return new FragmentNewsDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_detail is invalid. Received: " + tag);
      case 35:
        if ("layout/fragment_news_detail_pager_0".equals(tag)) {
          return new FragmentNewsDetailPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_detail_pager is invalid. Received: " + tag);
      case 36:
        if ("layout/fragment_news_feed_0".equals(tag)) {
          return new FragmentNewsFeedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_feed is invalid. Received: " + tag);
      // Code 37 is the layout fragment_news_gallery_item, and the tag and the exception text use
      // that layout name, but the object built is a FragmentTorleViaItemBinding. Renaming the
      // layout means changing this tag literal, the message, and the matching LayoutTags key
      // together.
      case 37:
        if ("layout/fragment_news_gallery_item_0".equals(tag)) {
          return new FragmentTorleViaItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_gallery_item is invalid. Received: " + tag);
      case 38:
        if ("layout/fragment_news_search_0".equals(tag)) {
          return new FragmentNewsSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_search is invalid. Received: " + tag);
      case 39:
        if ("layout/fragment_on_demand_0".equals(tag)) {
          return new FragmentOnDemandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_on_demand is invalid. Received: " + tag);
      case 40:
        if ("layout/fragment_on_demand_channels_0".equals(tag)) {
          return new FragmentOnDemandChannelsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_on_demand_channels is invalid. Received: " + tag);
      case 41:
        if ("layout/fragment_on_demand_downloads_0".equals(tag)) {
          return new FragmentOnDemandDownloadsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_on_demand_downloads is invalid. Received: " + tag);
      case 42:
        if ("layout/fragment_on_demand_search_0".equals(tag)) {
          return new FragmentOnDemandSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_on_demand_search is invalid. Received: " + tag);
      case 43:
        if ("layout/fragment_other_apps_0".equals(tag)) {
          return new FragmentOtherAppsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_other_apps is invalid. Received: " + tag);
      case 44:
        if ("layout/fragment_record_message_0".equals(tag)) {
          return new FragmentRecordMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_record_message is invalid. Received: " + tag);
      case 45:
        if ("layout/fragment_schedule_0".equals(tag)) {
          return new FragmentScheduleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_schedule is invalid. Received: " + tag);
      case 46:
        if ("layout/fragment_schedule_day_0".equals(tag)) {
          return new FragmentScheduleDayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_schedule_day is invalid. Received: " + tag);
      case 47:
        if ("layout/fragment_schedule_detail_0".equals(tag)) {
          return new FragmentScheduleDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_schedule_detail is invalid. Received: " + tag);
      case 48:
        if ("layout/fragment_schedule_detail_pager_0".equals(tag)) {
          return new FragmentScheduleDetailPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_schedule_detail_pager is invalid. Received: " + tag);
      case 49:
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      // The last case this method handles, since (50 - 1) / 50 = 0. Its layout,
      // fragment_sleep_timer, sits at the upper edge of the first block of 50.
      case 50:
        if ("layout/fragment_sleep_timer_0".equals(tag)) {
          return new FragmentSleepTimerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sleep_timer is invalid. Received: " + tag);
    }
    // Reached only for an internalId outside 1 to 50. getDataBinder computes the group from the
    // same code it passes in, so it never sends such a value here, and any other caller with an
    // out-of-range code gets null rather than an exception.
    return null;
  }

  /**
   * Uses the same tag check and throw as bindLayoutsGroupOne for codes 51 to 100, which all give
   * (code - 1) / 50 = 1. The block holds the last fragment layouts, the home_content_belt layouts,
   * the drawer content and the first hero layouts, and every case accepts exactly one tag.
   */
  private final ViewDataBinding bindLayoutsGroupTwo(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch (internalId) {
      // First case of this block. Like every case here it can end only in a returned binding or an
      // IllegalArgumentException, because each if-branch returns and the statement after it
      // throws.
      case 51:
        if ("layout/fragment_social_0".equals(tag)) {
          return new FragmentSocialBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social is invalid. Received: " + tag);
      case 52:
        if ("layout/fragment_stations_0".equals(tag)) {
          return new FragmentStationsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stations is invalid. Received: " + tag);
      case 53:
        if ("layout/fragment_tracks_0".equals(tag)) {
          return new FragmentTracksBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tracks is invalid. Received: " + tag);
      case 54:
        if ("layout/fragment_video_0".equals(tag)) {
          return new FragmentVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
      case 55:
        if ("layout/fragment_web_view_0".equals(tag)) {
          return new FragmentWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
      case 56:
        if ("layout/fragment_you_tube_0".equals(tag)) {
          return new FragmentYouTubeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_you_tube is invalid. Received: " + tag);
      case 57:
        if ("layout/fragment_you_tube_detail_0".equals(tag)) {
          return new FragmentYouTubeDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_you_tube_detail is invalid. Received: " + tag);
      case 58:
        if ("layout/fragment_you_tube_detail_pager_0".equals(tag)) {
          return new FragmentYouTubeDetailPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_you_tube_detail_pager is invalid. Received: " + tag);
      case 59:
        if ("layout/fragment_you_tube_feed_0".equals(tag)) {
          return new FragmentYouTubeFeedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_you_tube_feed is invalid. Received: " + tag);
      // From here to code 93 the tags and messages use home_content_belt layout names, while the
      // objects built are HomeVeltaRio bindings. Each class is reached only through the tag string
      // in its own case, so both names have to be kept when editing.
      case 60:
        if ("layout/home_content_belt_advert_0".equals(tag)) {
          return new HomeVeltaRioAdvertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_advert is invalid. Received: " + tag);
      case 61:
        if ("layout/home_content_belt_catchup_item_view_theme_one_0".equals(tag)) {
          return new HomeVeltaRioCatchupItemViewThemeOneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_catchup_item_view_theme_one is invalid. Received: " + tag);
      case 62:
        if ("layout/home_content_belt_catchup_item_view_theme_three_0".equals(tag)) {
          return new HomeVeltaRioCatchupItemViewThemeThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_catchup_item_view_theme_three is invalid. Received: " + tag);
      case 63:
        if ("layout/home_content_belt_catchup_item_view_theme_two_0".equals(tag)) {
          return new HomeVeltaRioCatchupItemViewThemeTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_catchup_item_view_theme_two is invalid. Received: " + tag);
      case 64:
        if ("layout/home_content_belt_news_item_view_theme_one_0".equals(tag)) {
          return new HomeVeltaRioNewsItemViewThemeOneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_news_item_view_theme_one is invalid. Received: " + tag);
      case 65:
        if ("layout/home_content_belt_news_item_view_theme_three_0".equals(tag)) {
          return new HomeVeltaRioNewsItemViewThemeThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_news_item_view_theme_three is invalid. Received: " + tag);
      case 66:
        if ("layout/home_content_belt_news_item_view_theme_two_0".equals(tag)) {
          return new HomeVeltaRioNewsItemViewThemeTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_news_item_view_theme_two is invalid. Received: " + tag);
      // The od_channel item views come in themes one, three and two, at codes 67, 68 and 69. Each
      // theme is its own layout with its own tag, so a view inflated from one theme cannot be
      // bound under another theme's id.
      case 67:
        if ("layout/home_content_belt_od_channel_item_view_theme_one_0".equals(tag)) {
          return new HomeVeltaRioOdChannelItemViewThemeOneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_od_channel_item_view_theme_one is invalid. Received: " + tag);
      case 68:
        if ("layout/home_content_belt_od_channel_item_view_theme_three_0".equals(tag)) {
          return new HomeVeltaRioOdChannelItemViewThemeThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_od_channel_item_view_theme_three is invalid. Received: " + tag);
      case 69:
        if ("layout/home_content_belt_od_channel_item_view_theme_two_0".equals(tag)) {
          return new HomeVeltaRioOdChannelItemViewThemeTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_od_channel_item_view_theme_two is invalid. Received: " + tag);
      case 70:
        if ("layout/home_content_belt_od_item_view_theme_one_0".equals(tag)) {
          return new HomeVeltaRioOdItemViewThemeOneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_od_item_view_theme_one is invalid. Received: " + tag);
      case 71:
        if ("layout/home_content_belt_od_item_view_theme_three_0".equals(tag)) {
          return new HomeVeltaRioOdItemViewThemeThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_od_item_view_theme_three is invalid. Received: " + tag);
      case 72:
        if ("layout/home_content_belt_od_item_view_theme_two_0".equals(tag)) {
          return new HomeVeltaRioOdItemViewThemeTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_od_item_view_theme_two is invalid. Received: " + tag);
      case 73:
        if ("layout/home_content_belt_schedule_item_view_theme_one_0".equals(tag)) {
          return new HomeVeltaRioScheduleItemViewThemeOneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_schedule_item_view_theme_one is invalid. Received: " + tag);
      case 74:
        if ("layout/home_content_belt_schedule_item_view_theme_three_0".equals(tag)) {
          return new HomeVeltaRioScheduleItemViewThemeThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_schedule_item_view_theme_three is invalid. Received: " + tag);
      case 75:
        if ("layout/home_content_belt_schedule_item_view_theme_two_0".equals(tag)) {
          return new HomeVeltaRioScheduleItemViewThemeTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_schedule_item_view_theme_two is invalid. Received: " + tag);
      case 76:
        if ("layout/home_content_belt_social_item_view_0".equals(tag)) {
          return new HomeVeltaRioSocialItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_social_item_view is invalid. Received: " + tag);
      case 77:
        if ("layout/home_content_belt_social_profiles_0".equals(tag)) {
          return new HomeVeltaRioSocialProfilesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_social_profiles is invalid. Received: " + tag);
      // Theme four sits at 78, ahead of one, three and two, because the codes follow the
      // alphabetical order of the layout names. Only the stations item views have a fourth theme,
      // which is why this run has four cases where the others have three.
      case 78:
        if ("layout/home_content_belt_stations_item_view_theme_four_0".equals(tag)) {
          return new HomeVeltaRioStationsItemViewThemeFourBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_stations_item_view_theme_four is invalid. Received: " + tag);
      case 79:
        if ("layout/home_content_belt_stations_item_view_theme_one_0".equals(tag)) {
          return new HomeVeltaRioStationsItemViewThemeOneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_stations_item_view_theme_one is invalid. Received: " + tag);
      case 80:
        if ("layout/home_content_belt_stations_item_view_theme_three_0".equals(tag)) {
          return new HomeVeltaRioStationsItemViewThemeThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_stations_item_view_theme_three is invalid. Received: " + tag);
      case 81:
        if ("layout/home_content_belt_stations_item_view_theme_two_0".equals(tag)) {
          return new HomeVeltaRioStationsItemViewThemeTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_stations_item_view_theme_two is invalid. Received: " + tag);
      // Codes 82 to 84 are the three home_content_belt theme layouts with no item-view suffix.
      // Their HomeVeltaRio classes follow the same rule as the item views: the class name differs
      // from the layout name, and the tag uses the layout name.
      case 82:
        if ("layout/home_content_belt_theme_one_0".equals(tag)) {
          return new HomeVeltaRioThemeOneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_theme_one is invalid. Received: " + tag);
      case 83:
        if ("layout/home_content_belt_theme_three_0".equals(tag)) {
          return new HomeVeltaRioThemeThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_theme_three is invalid. Received: " + tag);
      case 84:
        if ("layout/home_content_belt_theme_two_0".equals(tag)) {
          return new HomeVeltaRioThemeTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_theme_two is invalid. Received: " + tag);
      case 85:
        if ("layout/home_content_belt_track_item_view_theme_one_0".equals(tag)) {
          return new HomeVeltaRioTrackItemViewThemeOneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_track_item_view_theme_one is invalid. Received: " + tag);
      case 86:
        if ("layout/home_content_belt_track_item_view_theme_three_0".equals(tag)) {
          return new HomeVeltaRioTrackItemViewThemeThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_track_item_view_theme_three is invalid. Received: " + tag);
      case 87:
        if ("layout/home_content_belt_track_item_view_theme_two_0".equals(tag)) {
          return new HomeVeltaRioTrackItemViewThemeTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_track_item_view_theme_two is invalid. Received: " + tag);
      case 88:
        if ("layout/home_content_belt_web_item_view_theme_one_0".equals(tag)) {
          return new HomeVeltaRioWebItemViewThemeOneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_web_item_view_theme_one is invalid. Received: " + tag);
      case 89:
        if ("layout/home_content_belt_web_item_view_theme_three_0".equals(tag)) {
          return new HomeVeltaRioWebItemViewThemeThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_web_item_view_theme_three is invalid. Received: " + tag);
      case 90:
        if ("layout/home_content_belt_web_item_view_theme_two_0".equals(tag)) {
          return new HomeVeltaRioWebItemViewThemeTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_web_item_view_theme_two is invalid. Received: " + tag);
      case 91:
        if ("layout/home_content_belt_yt_item_view_theme_one_0".equals(tag)) {
          return new HomeVeltaRioYtItemViewThemeOneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_yt_item_view_theme_one is invalid. Received: " + tag);
      case 92:
        if ("layout/home_content_belt_yt_item_view_theme_three_0".equals(tag)) {
          return new HomeVeltaRioYtItemViewThemeThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_yt_item_view_theme_three is invalid. Received: " + tag);
      case 93:
        if ("layout/home_content_belt_yt_item_view_theme_two_0".equals(tag)) {
          return new HomeVeltaRioYtItemViewThemeTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_yt_item_view_theme_two is invalid. Received: " + tag);
      // home_drawer_layout_content is the only non-hero home layout in this stretch. Its tag and
      // class name follow the same pattern as the fragment layouts, and code 94 falls in group (94
      // - 1) / 50 = 1.
      case 94:
        if ("layout/home_drawer_layout_content_0".equals(tag)) {
          return new HomeDrawerLayoutContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_drawer_layout_content is invalid. Received: " + tag);
      case 95:
        if ("layout/home_hero_default1_0".equals(tag)) {
          // From code 95 to 111, most hero layouts are bound to classes ending in BindingImpl. The
          // exceptions are 99, 103, 104 and 109, which use plain Binding names. The tag always
          // uses the plain layout name, so only the class differs.
          return new HomeHeroDefault1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_default1 is invalid. Received: " + tag);
      case 96:
        if ("layout/home_hero_default2_0".equals(tag)) {
          return new HomeHeroDefault2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_default2 is invalid. Received: " + tag);
      case 97:
        if ("layout/home_hero_image1_0".equals(tag)) {
          return new HomeHeroImage1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_image1 is invalid. Received: " + tag);
      case 98:
        if ("layout/home_hero_latest_podcast1_0".equals(tag)) {
          return new HomeHeroLatestPodcast1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_latest_podcast1 is invalid. Received: " + tag);
      case 99:
        if ("layout/home_hero_layout_0".equals(tag)) {
          return new HomeHeroLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_layout is invalid. Received: " + tag);
      // The last case of this block, since (100 - 1) / 50 = 1. The other numbered now-playing hero
      // layouts continue at 101 in bindLayoutsGroupThree, so a change to all three variants
      // touches two methods.
      case 100:
        if ("layout/home_hero_now_playing1_0".equals(tag)) {
          return new HomeHeroNowPlaying1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_now_playing1 is invalid. Received: " + tag);
    }
    // Reached only for codes outside 51 to 100, which getDataBinder does not pass here, because
    // the division picks this method only for that range.
    return null;
  }

  /**
   * Uses the same tag check for codes 101 to 146, which all give (code - 1) / 50 = 2. This block
   * has 46 cases, so codes 147 to 150 would also route here but find no case. Two cases here, 126
   * and 130, accept a second tag.
   */
  private final ViewDataBinding bindLayoutsGroupThree(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch (internalId) {
      // The first code of the third block. home_hero_now_playing2 and home_hero_now_playing3 are
      // checked here, while home_hero_now_playing1 is handled at the end of the second method.
      case 101:
        if ("layout/home_hero_now_playing2_0".equals(tag)) {
          return new HomeHeroNowPlaying2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_now_playing2 is invalid. Received: " + tag);
      case 102:
        if ("layout/home_hero_now_playing3_0".equals(tag)) {
          return new HomeHeroNowPlaying3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_now_playing3 is invalid. Received: " + tag);
      case 103:
        if ("layout/home_hero_options_horizontal_0".equals(tag)) {
          return new HomeHeroOptionsHorizontalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_options_horizontal is invalid. Received: " + tag);
      case 104:
        if ("layout/home_hero_podcasts1_0".equals(tag)) {
          return new HomeHeroPodcasts1Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_podcasts1 is invalid. Received: " + tag);
      case 105:
        if ("layout/home_hero_schedule1_0".equals(tag)) {
          return new HomeHeroSchedule1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_schedule1 is invalid. Received: " + tag);
      case 106:
        if ("layout/home_hero_tracks1_0".equals(tag)) {
          return new HomeHeroTracks1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_tracks1 is invalid. Received: " + tag);
      case 107:
        if ("layout/home_hero_video1_0".equals(tag)) {
          return new HomeHeroVideo1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_video1 is invalid. Received: " + tag);
      case 108:
        if ("layout/home_hero_weblink1_0".equals(tag)) {
          return new HomeHeroWeblink1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_weblink1 is invalid. Received: " + tag);
      case 109:
        if ("layout/home_two_hero_layout_0".equals(tag)) {
          return new HomeTwoHeroLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_two_hero_layout is invalid. Received: " + tag);
      case 110:
        if ("layout/home_two_hero_now_playing_0".equals(tag)) {
          return new HomeTwoHeroNowPlayingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_two_hero_now_playing is invalid. Received: " + tag);
      case 111:
        if ("layout/home_two_hero_video_0".equals(tag)) {
          return new HomeTwoHeroVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_two_hero_video is invalid. Received: " + tag);
      case 112:
        if ("layout/menu_grid_cell_0".equals(tag)) {
          return new MenuGridCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_grid_cell is invalid. Received: " + tag);
      case 113:
        if ("layout/menu_list_row_0".equals(tag)) {
          return new MenuListRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_list_row is invalid. Received: " + tag);
      // The advert item and the three themed news items have separate codes and tags. This method
      // does not choose between them; it only confirms that the tag agrees with the code it was
      // given.
      case 114:
        if ("layout/news_item_view_advert_0".equals(tag)) {
          return new NewsItemViewAdvertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for news_item_view_advert is invalid. Received: " + tag);
      case 115:
        if ("layout/news_item_view_theme_one_0".equals(tag)) {
          return new NewsItemViewThemeOneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for news_item_view_theme_one is invalid. Received: " + tag);
      case 116:
        if ("layout/news_item_view_theme_three_0".equals(tag)) {
          return new NewsItemViewThemeThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for news_item_view_theme_three is invalid. Received: " + tag);
      case 117:
        if ("layout/news_item_view_theme_two_0".equals(tag)) {
          return new NewsItemViewThemeTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for news_item_view_theme_two is invalid. Received: " + tag);
      case 118:
        if ("layout/od_channel_item_theme_one_0".equals(tag)) {
          return new OdChannelItemThemeOneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for od_channel_item_theme_one is invalid. Received: " + tag);
      case 119:
        if ("layout/od_channel_item_theme_three_0".equals(tag)) {
          return new OdChannelItemThemeThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for od_channel_item_theme_three is invalid. Received: " + tag);
      case 120:
        if ("layout/od_channel_item_theme_two_0".equals(tag)) {
          return new OdChannelItemThemeTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for od_channel_item_theme_two is invalid. Received: " + tag);
      case 121:
        if ("layout/on_demand_item_theme_one_0".equals(tag)) {
          return new OnDemandItemThemeOneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for on_demand_item_theme_one is invalid. Received: " + tag);
      case 122:
        if ("layout/on_demand_item_theme_three_0".equals(tag)) {
          return new OnDemandItemThemeThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for on_demand_item_theme_three is invalid. Received: " + tag);
      case 123:
        if ("layout/on_demand_item_theme_two_0".equals(tag)) {
          return new OnDemandItemThemeTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for on_demand_item_theme_two is invalid. Received: " + tag);
      case 124:
        if ("layout/on_demand_item_view_advert_0".equals(tag)) {
          return new OnDemandItemViewAdvertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for on_demand_item_view_advert is invalid. Received: " + tag);
      case 125:
        if ("layout/other_apps_grid_cell_0".equals(tag)) {
          return new OtherAppsGridCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for other_apps_grid_cell is invalid. Received: " + tag);
      // playbar accepts two tags. Here the plain tag is tested before the sw600dp-port tag, the
      // reverse of activity_home at code 6, and because the strings differ either order returns
      // the same class. The View[] overload of getDataBinder builds the same two classes from
      // these same tags.
      case 126:
        if ("layout/playbar_0".equals(tag)) {
          return new PlaybarBinding(component, view);
        }
        if ("layout-sw600dp-port/playbar_0".equals(tag)) {
          return new PlaybarTabletBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playbar is invalid. Received: " + tag);
      case 127:
        if ("layout/playbar_carousel_now_playing_0".equals(tag)) {
          return new PlaybarCarouselNowPlayingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playbar_carousel_now_playing is invalid. Received: " + tag);
      case 128:
        if ("layout/playbar_carousel_service_0".equals(tag)) {
          return new PlaybarCarouselServiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playbar_carousel_service is invalid. Received: " + tag);
      case 129:
        if ("layout/playbar_expandable_card_0".equals(tag)) {
          return new PlaybarExpandableCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playbar_expandable_card is invalid. Received: " + tag);
      case 130:
        // Code 130 covers two classes. The sw600dp-port tag builds PhoneAndTabletPlayBarBindingSw600dpPortImpl
        // and the plain tag builds PhoneAndTabletPlayBarBinding. Both stand for the single layout
        // id playbar_expanded.
        if ("layout-sw600dp-port/playbar_expanded_0".equals(tag)) {
          return new PhoneAndTabletPlayBarBindingSw600dpPortImpl(component, view);
        }
        if ("layout/playbar_expanded_0".equals(tag)) {
          return new PhoneAndTabletPlayBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playbar_expanded is invalid. Received: " + tag);
      case 131:
        if ("layout/schedule_catchup_item_row_0".equals(tag)) {
          return new ScheduleCatchupItemRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for schedule_catchup_item_row is invalid. Received: " + tag);
      case 132:
        if ("layout/schedule_episode_item_0".equals(tag)) {
          return new ScheduleEpisodeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for schedule_episode_item is invalid. Received: " + tag);
      case 133:
        if ("layout/search_view_0".equals(tag)) {
          return new SearchViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_view is invalid. Received: " + tag);
      case 134:
        if ("layout/setting_link_row_0".equals(tag)) {
          return new SettingLinkRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_link_row is invalid. Received: " + tag);
      case 135:
        if ("layout/setting_row_0".equals(tag)) {
          return new SettingRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_row is invalid. Received: " + tag);
      case 136:
        if ("layout/social_item_row_0".equals(tag)) {
          return new SocialItemRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for social_item_row is invalid. Received: " + tag);
      case 137:
        if ("layout/station_item_grid_cell_0".equals(tag)) {
          return new StationItemGridCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for station_item_grid_cell is invalid. Received: " + tag);
      case 138:
        if ("layout/station_switcher_0".equals(tag)) {
          return new StationSwitcherBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for station_switcher is invalid. Received: " + tag);
      case 139:
        if ("layout/toolbar_common_actions_0".equals(tag)) {
          // toolbar_common_actions is bound to ToolbarCommonActionsBindingImpl. The tag still carries
          // the plain layout name.
          return new ToolbarCommonActionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_common_actions is invalid. Received: " + tag);
      case 140:
        if ("layout/track_item_view_advert_0".equals(tag)) {
          return new TrackItemViewAdvertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for track_item_view_advert is invalid. Received: " + tag);
      case 141:
        if ("layout/track_item_view_theme_one_0".equals(tag)) {
          return new TrackItemViewThemeOneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for track_item_view_theme_one is invalid. Received: " + tag);
      case 142:
        if ("layout/track_item_view_theme_three_0".equals(tag)) {
          return new TrackItemViewThemeThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for track_item_view_theme_three is invalid. Received: " + tag);
      case 143:
        if ("layout/track_item_view_theme_two_0".equals(tag)) {
          return new TrackItemViewThemeTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for track_item_view_theme_two is invalid. Received: " + tag);
      case 144:
        if ("layout/yt_item_theme_one_0".equals(tag)) {
          return new YtItemThemeOneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for yt_item_theme_one is invalid. Received: " + tag);
      case 145:
        if ("layout/yt_item_theme_three_0".equals(tag)) {
          return new YtItemThemeThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for yt_item_theme_three is invalid. Received: " + tag);
      // The highest code, and (146 - 1) / 50 = 2 is why it is handled in this method. A new layout
      // sorting after yt_item_theme_two would take 147, and its case would have to be added here.
      case 146:
        if ("layout/yt_item_theme_two_0".equals(tag)) {
          return new YtItemThemeTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for yt_item_theme_two is invalid. Received: " + tag);
    }
    // Returned for codes 147 to 150, which the division would route here although no case exists.
    // No code above 146 is stored in layoutCodes, so getDataBinder does not reach this line with
    // the current tables.
    return null;
  }

  /**
   * Builds a new list on every call, holding a new instance of each of 49 other mappers. The
   * capacity 49 equals the number of add calls, so the list never resizes. Nothing is cached, so
   * repeated calls create repeated instances, and the list order is the order of the add calls
   * below.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(49);
    // The first entry is the base adapters mapper from the data binding library itself. The
    // entries after it are DataBinderMapperImpl classes from framework packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.adswizz.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.aim.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.google.admanager.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.google.admob.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.triton.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.analytics.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.androidauto.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.apprate.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.apprate.generic.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.apprate.googleplay.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.appupdater.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.base.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.cast.v3.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.consent.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.consent.commandersact.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.consent.didomi.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.consent.sourcepoint.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.core.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.debug.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.download.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.download.android.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.feed.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.feed.okhttp.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.fragments.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.gson.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.imageutils.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.lifecycle.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.location.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.location.android.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.location.googleservices.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.location.hms.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.map.google.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.mvvvm.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.player.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.player.common.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.player.exo.common.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.record.microphone.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.resource.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.test.ui.automation.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.utils.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.videoplayer.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.videoplayer.exo.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.youtube.DataBinderMapperImpl());
    // The last four entries come from sub-packages of this class's own package. They are separate
    // mappers from this one, so layouts declared in those packages are not in layoutCodes here.
    result.add(new com.renvolia.templateapp.autmotiveservicelib.DataBinderMapperImpl());
    result.add(new com.renvolia.templateapp.consent.DataBinderMapperImpl());
    result.add(new com.renvolia.templateapp.core.DataBinderMapperImpl());
    result.add(new com.renvolia.templateapp.ninessologin.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a layout id and one inflated root view into a binding through four steps: code lookup,
   * null-tag check, group dispatch, and the tag match in the chosen method. Worked example: a view
   * tagged "layout-sw600dp-port/activity_home_0" with the activity_home id gives code 6 and group
   * (6 - 1) / 50 = 0, and case 6 in bindLayoutsGroupOne returns ActivityHomeTabletBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from layoutCodes comes back as 0, the absent-key value of SparseIntArray, and
    // skips straight to the null return. An id from another package's layouts therefore returns
    // null without the tag ever being read.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be one of this mapper's layouts. A missing
      // tag throws a RuntimeException here, before any group method runs, while a tag that is
      // present but wrong throws IllegalArgumentException inside the case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split over the binding methods in groups of 50.
      int internalId = (localizedLayoutId - 1) / 50;
      // Example: code 51 gives 50 / 50 = 1 and goes to bindLayoutsGroupTwo, and code 126 for
      // playbar gives 125 / 50 = 2 and goes to bindLayoutsGroupThree. Integer division truncates,
      // so code 100 gives 99 / 50 = 1, not 2.
      switch(internalId) {
        case 0: {
          return bindLayoutsGroupOne(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return bindLayoutsGroupTwo(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return bindLayoutsGroupThree(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Also reached when the group index is not 0, 1 or 2. With codes capped at 146 the index never
    // exceeds 2, so in practice only unknown layout ids end here.
    return null;
  }

  /**
   * Handles a layout whose inflation yields several root views. Once layoutId is known to this
   * mapper, only the first view's tag decides the result, and only the two playbar tags produce a
   * binding, built from the whole array. Every other known layout, and every unknown id, returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before anything else, so that reading views[0] below cannot fail on a null or empty
    // array. For example, an empty array returns null even for the playbar layout id.
    if(views == null || views.length == 0) {
        return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and tags on the other views in the array are never
      // compared. As in the single-view overload, a null tag throws RuntimeException rather than
      // returning null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // playbar is a <merge> of the two players the expandable play bar holds.
      if ("layout/playbar_0".equals(tag)) {
        // Passes the full array to the constructor, unlike the single-view case 126, which passes
        // one view. The tablet tag below gets the same treatment with PlaybarTabletBinding.
        return new PlaybarBinding(component, views);
      }
      if ("layout-sw600dp-port/playbar_0".equals(tag)) {
        return new PlaybarTabletBinding(component, views);
      }
    }
    return null;
  }

  /**
   * Only id 0 has a name in this mapper, "_all". Any other id returns null, so this mapper cannot
   * name any other binding ids.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once. 0 is also the result for an unknown tag below, so callers get
    // the same "no layout" value for both cases.
    if (tag == null) {
      return 0;
    }
    // The null check before unboxing matters, because returning the Integer directly would throw
    // NullPointerException on a missing key. Example: "layout-sw600dp-port/playbar_0" gives the
    // playbar layout id, which getDataBinder then maps to code 126.
    Integer tmpVal = LayoutTags.tagsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A nested holder class, so under Java's class initialization rules its static block runs the
   * first time tagsByName is used, not when the outer mapper is loaded. In the shown code that
   * first use is a getLayoutId call with a non-null tag.
   */
  private static class LayoutTags {
    /**
     * Holds 149 entries: one per layout, plus a second tag for each of activity_home, playbar and
     * playbar_expanded (146 + 3). Every key must equal, character for character, a literal tested
     * in the bind methods; a key present here but missing there would resolve to a code whose case
     * throws IllegalArgumentException.
     */
    static final HashMap<String, Integer> tagsByName = new HashMap<String, Integer>(149);

    static {
      tagsByName.put("layout/action_sheet_row_item_0", LayoutIds.action_sheet_row_item);
      tagsByName.put("layout/activity_alarm_settings_0", LayoutIds.activity_alarm_settings);
      tagsByName.put("layout/activity_areas_0", LayoutIds.activity_areas);
      tagsByName.put("layout/activity_categories_0", LayoutIds.activity_categories);
      tagsByName.put("layout/activity_default_station_selection_0", LayoutIds.activity_default_station_selection);
      // tmpLayoutId holds the id so that both activity_home tags store the same value. As a
      // result, getLayoutId returns one layout id for either tag, and case 6 then tells them apart
      // by the tag string.
      int tmpLayoutId = LayoutIds.activity_home;
      tagsByName.put("layout-sw600dp-port/activity_home_0", tmpLayoutId);
      tagsByName.put("layout/activity_home_0", tmpLayoutId);
      tagsByName.put("layout/activity_intro_0", LayoutIds.activity_intro);
      tagsByName.put("layout/activity_news_0", LayoutIds.activity_news);
      tagsByName.put("layout/activity_on_demand_0", LayoutIds.activity_on_demand);
      tagsByName.put("layout/activity_schedule_0", LayoutIds.activity_schedule);
      tagsByName.put("layout/activity_splash_ad_0", LayoutIds.activity_splash_ad);
      tagsByName.put("layout/activity_station_change_0", LayoutIds.activity_station_change);
      tagsByName.put("layout/activity_video_0", LayoutIds.activity_video);
      tagsByName.put("layout/activity_web_view_0", LayoutIds.activity_web_view);
      tagsByName.put("layout/activity_you_tube_0", LayoutIds.activity_you_tube);
      tagsByName.put("layout/alarm_day_check_list_row_0", LayoutIds.alarm_day_check_list_row);
      tagsByName.put("layout/area_row_0", LayoutIds.area_row);
      tagsByName.put("layout/category_row_0", LayoutIds.category_row);
      tagsByName.put("layout/contact_item_grid_cell_0", LayoutIds.contact_item_grid_cell);
      tagsByName.put("layout/drawer_station_view_0", LayoutIds.drawer_station_view);
      tagsByName.put("layout/fragment_action_bottom_sheet_0", LayoutIds.fragment_action_bottom_sheet);
      tagsByName.put("layout/fragment_alarm_settings_0", LayoutIds.fragment_alarm_settings);
      tagsByName.put("layout/fragment_alarm_settings_days_0", LayoutIds.fragment_alarm_settings_days);
      tagsByName.put("layout/fragment_areas_0", LayoutIds.fragment_areas);
      tagsByName.put("layout/fragment_categories_0", LayoutIds.fragment_categories);
      tagsByName.put("layout/fragment_contacts_0", LayoutIds.fragment_contacts);
      tagsByName.put("layout/fragment_default_station_selection_0", LayoutIds.fragment_default_station_selection);
      tagsByName.put("layout/fragment_favourite_tracks_0", LayoutIds.fragment_favourite_tracks);
      tagsByName.put("layout/fragment_frequencies_0", LayoutIds.fragment_frequencies);
      tagsByName.put("layout/fragment_home_0", LayoutIds.fragment_home);
      tagsByName.put("layout/fragment_home2_0", LayoutIds.fragment_home2);
      tagsByName.put("layout/fragment_home2_pager_0", LayoutIds.fragment_home2_pager);
      tagsByName.put("layout/fragment_news_0", LayoutIds.fragment_news);
      tagsByName.put("layout/fragment_news_detail_0", LayoutIds.fragment_news_detail);
      tagsByName.put("layout/fragment_news_detail_pager_0", LayoutIds.fragment_news_detail_pager);
      tagsByName.put("layout/fragment_news_feed_0", LayoutIds.fragment_news_feed);
      // The key keeps the layout name fragment_news_gallery_item, even though case 37 builds a
      // FragmentTorleViaItemBinding. The tag literal in that case and this key have to change
      // together.
      tagsByName.put("layout/fragment_news_gallery_item_0", LayoutIds.fragment_news_gallery_item);
      tagsByName.put("layout/fragment_news_search_0", LayoutIds.fragment_news_search);
      tagsByName.put("layout/fragment_on_demand_0", LayoutIds.fragment_on_demand);
      tagsByName.put("layout/fragment_on_demand_channels_0", LayoutIds.fragment_on_demand_channels);
      tagsByName.put("layout/fragment_on_demand_downloads_0", LayoutIds.fragment_on_demand_downloads);
      tagsByName.put("layout/fragment_on_demand_search_0", LayoutIds.fragment_on_demand_search);
      tagsByName.put("layout/fragment_other_apps_0", LayoutIds.fragment_other_apps);
      tagsByName.put("layout/fragment_record_message_0", LayoutIds.fragment_record_message);
      tagsByName.put("layout/fragment_schedule_0", LayoutIds.fragment_schedule);
      tagsByName.put("layout/fragment_schedule_day_0", LayoutIds.fragment_schedule_day);
      tagsByName.put("layout/fragment_schedule_detail_0", LayoutIds.fragment_schedule_detail);
      tagsByName.put("layout/fragment_schedule_detail_pager_0", LayoutIds.fragment_schedule_detail_pager);
      tagsByName.put("layout/fragment_settings_0", LayoutIds.fragment_settings);
      tagsByName.put("layout/fragment_sleep_timer_0", LayoutIds.fragment_sleep_timer);
      tagsByName.put("layout/fragment_social_0", LayoutIds.fragment_social);
      tagsByName.put("layout/fragment_stations_0", LayoutIds.fragment_stations);
      tagsByName.put("layout/fragment_tracks_0", LayoutIds.fragment_tracks);
      tagsByName.put("layout/fragment_video_0", LayoutIds.fragment_video);
      tagsByName.put("layout/fragment_web_view_0", LayoutIds.fragment_web_view);
      tagsByName.put("layout/fragment_you_tube_0", LayoutIds.fragment_you_tube);
      tagsByName.put("layout/fragment_you_tube_detail_0", LayoutIds.fragment_you_tube_detail);
      tagsByName.put("layout/fragment_you_tube_detail_pager_0", LayoutIds.fragment_you_tube_detail_pager);
      tagsByName.put("layout/fragment_you_tube_feed_0", LayoutIds.fragment_you_tube_feed);
      // From here to the yt item views, keys and ids use home_content_belt names, matching the
      // tags checked in bindLayoutsGroupTwo rather than the names of the binding classes those
      // cases build.
      tagsByName.put("layout/home_content_belt_advert_0", LayoutIds.home_content_belt_advert);
      tagsByName.put("layout/home_content_belt_catchup_item_view_theme_one_0", LayoutIds.home_content_belt_catchup_item_view_theme_one);
      tagsByName.put("layout/home_content_belt_catchup_item_view_theme_three_0", LayoutIds.home_content_belt_catchup_item_view_theme_three);
      tagsByName.put("layout/home_content_belt_catchup_item_view_theme_two_0", LayoutIds.home_content_belt_catchup_item_view_theme_two);
      tagsByName.put("layout/home_content_belt_news_item_view_theme_one_0", LayoutIds.home_content_belt_news_item_view_theme_one);
      tagsByName.put("layout/home_content_belt_news_item_view_theme_three_0", LayoutIds.home_content_belt_news_item_view_theme_three);
      tagsByName.put("layout/home_content_belt_news_item_view_theme_two_0", LayoutIds.home_content_belt_news_item_view_theme_two);
      tagsByName.put("layout/home_content_belt_od_channel_item_view_theme_one_0", LayoutIds.home_content_belt_od_channel_item_view_theme_one);
      tagsByName.put("layout/home_content_belt_od_channel_item_view_theme_three_0", LayoutIds.home_content_belt_od_channel_item_view_theme_three);
      tagsByName.put("layout/home_content_belt_od_channel_item_view_theme_two_0", LayoutIds.home_content_belt_od_channel_item_view_theme_two);
      tagsByName.put("layout/home_content_belt_od_item_view_theme_one_0", LayoutIds.home_content_belt_od_item_view_theme_one);
      tagsByName.put("layout/home_content_belt_od_item_view_theme_three_0", LayoutIds.home_content_belt_od_item_view_theme_three);
      tagsByName.put("layout/home_content_belt_od_item_view_theme_two_0", LayoutIds.home_content_belt_od_item_view_theme_two);
      tagsByName.put("layout/home_content_belt_schedule_item_view_theme_one_0", LayoutIds.home_content_belt_schedule_item_view_theme_one);
      tagsByName.put("layout/home_content_belt_schedule_item_view_theme_three_0", LayoutIds.home_content_belt_schedule_item_view_theme_three);
      tagsByName.put("layout/home_content_belt_schedule_item_view_theme_two_0", LayoutIds.home_content_belt_schedule_item_view_theme_two);
      tagsByName.put("layout/home_content_belt_social_item_view_0", LayoutIds.home_content_belt_social_item_view);
      tagsByName.put("layout/home_content_belt_social_profiles_0", LayoutIds.home_content_belt_social_profiles);
      tagsByName.put("layout/home_content_belt_stations_item_view_theme_four_0", LayoutIds.home_content_belt_stations_item_view_theme_four);
      tagsByName.put("layout/home_content_belt_stations_item_view_theme_one_0", LayoutIds.home_content_belt_stations_item_view_theme_one);
      tagsByName.put("layout/home_content_belt_stations_item_view_theme_three_0", LayoutIds.home_content_belt_stations_item_view_theme_three);
      tagsByName.put("layout/home_content_belt_stations_item_view_theme_two_0", LayoutIds.home_content_belt_stations_item_view_theme_two);
      tagsByName.put("layout/home_content_belt_theme_one_0", LayoutIds.home_content_belt_theme_one);
      tagsByName.put("layout/home_content_belt_theme_three_0", LayoutIds.home_content_belt_theme_three);
      tagsByName.put("layout/home_content_belt_theme_two_0", LayoutIds.home_content_belt_theme_two);
      tagsByName.put("layout/home_content_belt_track_item_view_theme_one_0", LayoutIds.home_content_belt_track_item_view_theme_one);
      tagsByName.put("layout/home_content_belt_track_item_view_theme_three_0", LayoutIds.home_content_belt_track_item_view_theme_three);
      tagsByName.put("layout/home_content_belt_track_item_view_theme_two_0", LayoutIds.home_content_belt_track_item_view_theme_two);
      tagsByName.put("layout/home_content_belt_web_item_view_theme_one_0", LayoutIds.home_content_belt_web_item_view_theme_one);
      tagsByName.put("layout/home_content_belt_web_item_view_theme_three_0", LayoutIds.home_content_belt_web_item_view_theme_three);
      tagsByName.put("layout/home_content_belt_web_item_view_theme_two_0", LayoutIds.home_content_belt_web_item_view_theme_two);
      tagsByName.put("layout/home_content_belt_yt_item_view_theme_one_0", LayoutIds.home_content_belt_yt_item_view_theme_one);
      tagsByName.put("layout/home_content_belt_yt_item_view_theme_three_0", LayoutIds.home_content_belt_yt_item_view_theme_three);
      tagsByName.put("layout/home_content_belt_yt_item_view_theme_two_0", LayoutIds.home_content_belt_yt_item_view_theme_two);
      tagsByName.put("layout/home_drawer_layout_content_0", LayoutIds.home_drawer_layout_content);
      tagsByName.put("layout/home_hero_default1_0", LayoutIds.home_hero_default1);
      tagsByName.put("layout/home_hero_default2_0", LayoutIds.home_hero_default2);
      tagsByName.put("layout/home_hero_image1_0", LayoutIds.home_hero_image1);
      tagsByName.put("layout/home_hero_latest_podcast1_0", LayoutIds.home_hero_latest_podcast1);
      tagsByName.put("layout/home_hero_layout_0", LayoutIds.home_hero_layout);
      tagsByName.put("layout/home_hero_now_playing1_0", LayoutIds.home_hero_now_playing1);
      tagsByName.put("layout/home_hero_now_playing2_0", LayoutIds.home_hero_now_playing2);
      tagsByName.put("layout/home_hero_now_playing3_0", LayoutIds.home_hero_now_playing3);
      tagsByName.put("layout/home_hero_options_horizontal_0", LayoutIds.home_hero_options_horizontal);
      tagsByName.put("layout/home_hero_podcasts1_0", LayoutIds.home_hero_podcasts1);
      tagsByName.put("layout/home_hero_schedule1_0", LayoutIds.home_hero_schedule1);
      tagsByName.put("layout/home_hero_tracks1_0", LayoutIds.home_hero_tracks1);
      tagsByName.put("layout/home_hero_video1_0", LayoutIds.home_hero_video1);
      tagsByName.put("layout/home_hero_weblink1_0", LayoutIds.home_hero_weblink1);
      tagsByName.put("layout/home_two_hero_layout_0", LayoutIds.home_two_hero_layout);
      tagsByName.put("layout/home_two_hero_now_playing_0", LayoutIds.home_two_hero_now_playing);
      tagsByName.put("layout/home_two_hero_video_0", LayoutIds.home_two_hero_video);
      tagsByName.put("layout/menu_grid_cell_0", LayoutIds.menu_grid_cell);
      tagsByName.put("layout/menu_list_row_0", LayoutIds.menu_list_row);
      tagsByName.put("layout/news_item_view_advert_0", LayoutIds.news_item_view_advert);
      tagsByName.put("layout/news_item_view_theme_one_0", LayoutIds.news_item_view_theme_one);
      tagsByName.put("layout/news_item_view_theme_three_0", LayoutIds.news_item_view_theme_three);
      tagsByName.put("layout/news_item_view_theme_two_0", LayoutIds.news_item_view_theme_two);
      tagsByName.put("layout/od_channel_item_theme_one_0", LayoutIds.od_channel_item_theme_one);
      tagsByName.put("layout/od_channel_item_theme_three_0", LayoutIds.od_channel_item_theme_three);
      tagsByName.put("layout/od_channel_item_theme_two_0", LayoutIds.od_channel_item_theme_two);
      tagsByName.put("layout/on_demand_item_theme_one_0", LayoutIds.on_demand_item_theme_one);
      tagsByName.put("layout/on_demand_item_theme_three_0", LayoutIds.on_demand_item_theme_three);
      tagsByName.put("layout/on_demand_item_theme_two_0", LayoutIds.on_demand_item_theme_two);
      tagsByName.put("layout/on_demand_item_view_advert_0", LayoutIds.on_demand_item_view_advert);
      tagsByName.put("layout/other_apps_grid_cell_0", LayoutIds.other_apps_grid_cell);
      // tmpLayoutId is reused for playbar, so both playbar tags resolve to the same id and
      // therefore to the same code, 126. Both the single-view and the View[] getDataBinder then
      // pick the class from the tag.
      tmpLayoutId = LayoutIds.playbar;
      tagsByName.put("layout/playbar_0", tmpLayoutId);
      tagsByName.put("layout-sw600dp-port/playbar_0", tmpLayoutId);
      tagsByName.put("layout/playbar_carousel_now_playing_0", LayoutIds.playbar_carousel_now_playing);
      tagsByName.put("layout/playbar_carousel_service_0", LayoutIds.playbar_carousel_service);
      tagsByName.put("layout/playbar_expandable_card_0", LayoutIds.playbar_expandable_card);
      // The playbar_expanded tablet tag is stored before the plain one. HashMap lookup does not
      // depend on insertion order, so this order has no effect on getLayoutId; case 130 checks the
      // tags in the same order.
      tmpLayoutId = LayoutIds.playbar_expanded;
      tagsByName.put("layout-sw600dp-port/playbar_expanded_0", tmpLayoutId);
      tagsByName.put("layout/playbar_expanded_0", tmpLayoutId);
      tagsByName.put("layout/schedule_catchup_item_row_0", LayoutIds.schedule_catchup_item_row);
      tagsByName.put("layout/schedule_episode_item_0", LayoutIds.schedule_episode_item);
      tagsByName.put("layout/search_view_0", LayoutIds.search_view);
      tagsByName.put("layout/setting_link_row_0", LayoutIds.setting_link_row);
      tagsByName.put("layout/setting_row_0", LayoutIds.setting_row);
      tagsByName.put("layout/social_item_row_0", LayoutIds.social_item_row);
      tagsByName.put("layout/station_item_grid_cell_0", LayoutIds.station_item_grid_cell);
      tagsByName.put("layout/station_switcher_0", LayoutIds.station_switcher);
      tagsByName.put("layout/toolbar_common_actions_0", LayoutIds.toolbar_common_actions);
      tagsByName.put("layout/track_item_view_advert_0", LayoutIds.track_item_view_advert);
      tagsByName.put("layout/track_item_view_theme_one_0", LayoutIds.track_item_view_theme_one);
      tagsByName.put("layout/track_item_view_theme_three_0", LayoutIds.track_item_view_theme_three);
      tagsByName.put("layout/track_item_view_theme_two_0", LayoutIds.track_item_view_theme_two);
      tagsByName.put("layout/yt_item_theme_one_0", LayoutIds.yt_item_theme_one);
      tagsByName.put("layout/yt_item_theme_three_0", LayoutIds.yt_item_theme_three);
      // After this put, the map holds all 149 tags. A tag added to a layout file without a
      // matching key here makes getLayoutId return 0 for it.
      tagsByName.put("layout/yt_item_theme_two_0", LayoutIds.yt_item_theme_two);
    }
  }
}
