/*
 * Gson fills these classes from the startup JSON by field name, so renaming a field changes the
 * key it reads unless it carries a SerializedName, as lon does. The root holds the app-wide
 * settings and the list of stations. Each station holds its features, and each feature holds its
 * feeds, hero slides, links, apps and adverts. Optional flags are boxed Booleans read through
 * Boolean.TRUE.equals or Boolean.FALSE.equals, so a missing key gives a fixed default rather than
 * a null unboxing. Station plugs into playback as a BearerService that builds its own queue
 * source, and the failed flags on Feature and Feed are runtime state set through setFailed.
 */
package com.renvolia.templateapp.core.startup;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import media.playback.BearerService;
import resources.StationLogoRes;

/**
 * The app's startup config, parsed with Gson from the config server's startup feed: its stations
 * with their features and feeds, and the app-wide settings. Each JSON key is the field's name.
 */
public class Startup {
    /**
     * Null when the key is absent; getStations returns it as is, so StartupFeedRepo wraps it with
     * orEmpty.
     */
    private List<Station> stations;
    private List<Area> areas;
    private AreaConfig areaConfig;
    private List<Advert> adverts;
    /**
     * These flags are boxed so an absent key stays null, and each getter chooses its own default.
     */
    private Boolean stationSelectionUsesLocation;
    private Boolean launchOnPrimaryStation;
    private String googlePlayStoreUrl;
    private Boolean maskMenuIcons;
    private Boolean appLive;
    private Boolean privacyConsentRequired;
    private Boolean autoPlayOnStartup;
    private Boolean hqStreamSettingsEnabled;
    private String languageCode;
    private String iosBundleId;
    private String termsUrl;
    private String privacyUrl;
    private String menuAlarmEnabledIconUrl;
    private String menuAlarmDisabledIconUrl;
    private String menuSettingsIconUrl;
    /**
     * Null when the key is absent; the pairs are handed out unchanged through getAnalytics.
     */
    private Map<String, String> analytics;
    private CMP cmp;
    private AdsWizzSdk adsWizzSdk;
    private PushNotification pushNotification;
    private DynamicLink dynamicLink;
    private Login login;
    private NineGroupSSOLogin nineGroupSSOLogin;
    private Rating contextualRatingConfig;
    private UserSelectDefaultStationDefinition userSelectDefaultStationDefinition;

    /**
     * Can be null, unlike getAreas and getAdverts, which substitute an empty list.
     */
    public List<Station> getStations() { return stations; }
    /**
     * Collections.emptyList is immutable, so callers must not add to the list returned when the
     * key was absent.
     */
    public List<Area> getAreas() { return areas != null ? areas : Collections.emptyList(); }
    public AreaConfig getAreaConfig() { return areaConfig; }
    public List<Advert> getAdverts() { return adverts != null ? adverts : Collections.emptyList(); }
    /**
     * Absent, null and false all give false; only an explicit true turns it on.
     */
    public boolean getStationSelectionUsesLocation() { return Boolean.TRUE.equals(stationSelectionUsesLocation); }
    /**
     * Stays boxed, so a caller sees null for an absent key and must pick its own default.
     */
    public Boolean getLaunchOnPrimaryStation() { return launchOnPrimaryStation; }
    /**
     * Named without a get prefix, like maskMenuIcons, so Kotlin callers call it as a function
     * rather than read it as a property.
     */
    public String googlePlayStoreUrl() { return googlePlayStoreUrl; }
    public Boolean maskMenuIcons() { return maskMenuIcons; }
    /** The app is live unless the config says otherwise. */
    public boolean isAppLive() { return !Boolean.FALSE.equals(appLive); }
    /**
     * Same rule as the location flag: only an explicit true in the JSON enables each of these
     * three.
     */
    public boolean isPrivacyConsentRequired() { return Boolean.TRUE.equals(privacyConsentRequired); }
    public boolean shouldAutoPlayOnStartup() { return Boolean.TRUE.equals(autoPlayOnStartup); }
    public boolean isHqStreamSettingsEnabled() { return Boolean.TRUE.equals(hqStreamSettingsEnabled); }
    public String getLanguageCode() { return languageCode; }
    public String getIosBundleId() { return iosBundleId; }
    public String getTermsUrl() { return termsUrl; }
    public String getPrivacyUrl() { return privacyUrl; }
    public String getMenuAlarmEnabledIconUrl() { return menuAlarmEnabledIconUrl; }
    public String getMenuAlarmDisabledIconUrl() { return menuAlarmDisabledIconUrl; }
    public String getMenuSettingsIconUrl() { return menuSettingsIconUrl; }
    public Map<String, String> getAnalytics() { return analytics; }
    public CMP getCmp() { return cmp; }
    public AdsWizzSdk getAdsWizzSdk() { return adsWizzSdk; }
    public PushNotification getPushNotification() { return pushNotification; }
    public DynamicLink getDynamicLink() { return dynamicLink; }
    public Login getLogin() { return login; }
    public NineGroupSSOLogin getNineGroupSSOLogin() { return nineGroupSSOLogin; }
    public Rating getContextualRatingConfig() { return contextualRatingConfig; }
    public UserSelectDefaultStationDefinition getUserSelectDefaultStationDefinition() { return userSelectDefaultStationDefinition; }

    /**
     * Gson maps each JSON string to the constant with the same name; an unknown string leaves a
     * feature's type null, which getFeatureByType then never matches for a given type.
     */
    public enum FeatureType {
        HOME, HOME2, TRACK, SCHEDULE, SOCIAL, OTHER_APPS, FAVOURITES, YOUTUBE, CONTACT, SLEEP_TIMER,
        RECORD_AUDIO, ON_DEMAND, RSS, STATIONS, WEB, ADVERT_INTERNAL, CATCHUP, SOCIAL_BELT, ALARM,
        SETTINGS, MGS, DOWNLOADS, PRIVACY, TERMS
    }

    /**
     * Shared by a station's menuLayout and each feature's layout.
     */
    public enum LayoutType { THEME_ONE, THEME_ONE_NOIMAGES, THEME_TWO, THEME_THREE, LIST, LIST_NO_IMAGES }

    /** Ordinals are view types of the hero pager; the first is the default slide. */
    public enum HeroType {
        /**
         * Reordering these shifts the ordinals, and so the pager view types and the default slide;
         * append new constants at the end.
         */
        DEFAULT_THEME_1, DEFAULT_THEME_2, NOW_PLAYING_THEME_1, NOW_PLAYING_THEME_2, NOW_PLAYING_THEME_3,
        WEBLINK_THEME_1, PODCASTS_THEME_1, SCHEDULE_THEME_1, TRACKS_THEME_1, VIDEO,
        LATEST_PODCAST_THEME_1, IMAGE_THEME_1, HOME_TWO_NOW_PLAYING, HOME_TWO_VIDEO
    }

    /**
     * An advert whose source string is anything else parses to null and is matched by no source
     * filter.
     */
    public enum AdvertSource { ADMOB }

    /**
     * Feature.getAdvertByType and StartupFeedRepo.getCurrentStationAdvertByType compare against
     * these with equality.
     */
    public enum AdvertType { SPLASH_SCREEN, MPU }

    /**
     * Any other CMP type in the JSON leaves CMP.type null.
     */
    public enum CMPType { DIDOMI }

    public static class Area {
        private String id;
        private String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }

    public static class AreaConfig {
        private String title;

        public String getTitle() { return title; }
    }

    /**
     * The same JSON shape serves app-level, station-level and feature-level adverts.
     */
    public static class Advert {
        private AdvertType type;
        private AdvertSource source;
        private String liveAdTag;
        private String onDemandAdTag;
        /**
         * A primitive int, so an advert without the key reads as 0.
         */
        private int placementInterval;
        private String unitId;

        public AdvertType getType() { return type; }
        public AdvertSource getSource() { return source; }
        public String getLiveAdTag() { return liveAdTag; }
        public String getOnDemandAdTag() { return onDemandAdTag; }
        public int getPlacementInterval() { return placementInterval; }
        public String getUnitId() { return unitId; }
    }

    public static class CMP {
        private CMPType type;

        public CMPType getType() { return type; }
    }

    public static class AdsWizzSdk {
        private String androidInstallationId;
        private String androidPlayerId;

        public String getAndroidInstallationId() { return androidInstallationId; }
        public String getAndroidPlayerId() { return androidPlayerId; }
    }

    public static class PushNotification {
        private String pushTopicsScreenTitle;
        /**
         * A primitive boolean, so a missing key means the topics screen is not displayed.
         */
        private boolean displayPushTopicsScreen;

        public boolean getDisplayPushTopicsScreen() { return displayPushTopicsScreen; }

        public String getPushTopicsScreenTitle() { return pushTopicsScreenTitle; }
    }

    /**
     * Has no fields, so the only thing the code can observe is whether the key was present, seen
     * as a non-null getDynamicLink.
     */
    public static class DynamicLink { }

    public static class Login {
        /**
         * Absent or null counts as not required; whether the Login object exists at all is a
         * separate check in StartupFeedRepo.hasLogin.
         */
        private Boolean required;

        public boolean isRequired() { return Boolean.TRUE.equals(required); }
    }

    /**
     * Empty like DynamicLink; StartupFeedRepo.hasNineGroupSSOLogin only tests that the key exists.
     */
    public static class NineGroupSSOLogin { }

    public static class Rating {
        /**
         * The counts are primitive ints, so missing keys become 0, while the texts below stay
         * null.
         */
        private int daysUntilPrompt;
        private int usesUntilPrompt;
        private int daysBeforeReminding;
        private String alertTitle;
        private String alertMessage;
        private String rateButtonText;
        private String cancelButtonText;
        private String rateLaterText;

        public int getDaysUntilPrompt() { return daysUntilPrompt; }
        public int getUsesUntilPrompt() { return usesUntilPrompt; }
        public int getDaysBeforeReminding() { return daysBeforeReminding; }
        public String getAlertTitle() { return alertTitle; }
        public String getAlertMessage() { return alertMessage; }
        public String getRateButtonText() { return rateButtonText; }
        public String getCancelButtonText() { return cancelButtonText; }
        public String getRateLaterText() { return rateLaterText; }
    }

    public static class UserSelectDefaultStationDefinition {
        /**
         * Boxed, so isEnabled gives false both for an absent key and for an explicit false.
         */
        private Boolean enabled;

        public boolean isEnabled() { return Boolean.TRUE.equals(enabled); }
    }

    /** A station: its streams, contact details, look and features. */
    public static class Station implements BearerService {
        /**
         * Each call returns a new playback.StationSource wrapping this station; no source is
         * cached.
         */
        @Override public media.playback.PlaybackQueue getSourceForService() { return new playback.StationSource(this); }
        private String stationId;
        private String name;
        private String title;
        private String description;
        private String primaryColor;
        private String email;
        private String telephone;
        private String whatsApp;
        private Sms sms;
        private String recordAudioUrl;
        /**
         * The stream fields come in HQ and LQ sets of URL, mime value and delay, the same triple a
         * StationStream takes.
         */
        private String hqStream;
        private String lqStream;
        private String hqMimeValue;
        private String lqMimeValue;
        /**
         * Primitive longs, so a station without a delay key reads as 0.
         */
        private long playoutFeedDelayLQ;
        private long playoutFeedDelayHQ;
        /**
         * Null when the station has no such block; getTTags on either config never returns null.
         */
        private AudioStream.TritonSDKConfig hqTritonSDKConfig;
        private AudioStream.TritonSDKConfig lqTritonSDKConfig;
        /**
         * Primitive floats, so a station without coordinates reads as latitude 0, longitude 0.
         */
        private float lat;
        @SerializedName("long") private float lon; // "long" is a Java keyword
        private String lockScreenLogoUrl;
        private String headerLogoUrl;
        private String stationSwitcherLogoUrl;
        private String style;
        private LayoutType menuLayout;
        private String stationAnalyticsId;
        private String facebookPageUserName;
        private String twitterHandle;
        private String instagramId;
        private String youtubeId;
        /**
         * getAdverts turns a missing list into an immutable empty one.
         */
        private List<Advert> adverts;
        /**
         * May be null; getFeatures returns it raw, while getFeatureById and getFeatureByType check
         * for null first.
         */
        private List<Feature> features;

        public String getStationId() { return stationId; }
        public String getName() { return name; }
        @Override public String getTitle() { return title; }
        public String getDescription() { return description; }
        public String getPrimaryColor() { return primaryColor; }
        public String getEmail() { return email; }
        public String getTelephone() { return telephone; }
        public String getWhatsApp() { return whatsApp; }
        public Sms getSms() { return sms; }
        public String getRecordAudioUrl() { return recordAudioUrl; }
        public String getHqStream() { return hqStream; }
        public String getLqStream() { return lqStream; }
        public String getHqMimeValue() { return hqMimeValue; }
        public String getLqMimeValue() { return lqMimeValue; }
        public long getPlayoutFeedDelayLQ() { return playoutFeedDelayLQ; }
        public long getPlayoutFeedDelayHQ() { return playoutFeedDelayHQ; }
        public AudioStream.TritonSDKConfig getHqTritonSDKConfig() { return hqTritonSDKConfig; }
        public AudioStream.TritonSDKConfig getLqTritonSDKConfig() { return lqTritonSDKConfig; }
        public float getLat() { return lat; }
        /**
         * Exposes lon under the JSON key's name.
         */
        public float getLong() { return lon; }
        public String getLockScreenLogoUrl() { return lockScreenLogoUrl; }
        public String getHeaderLogoUrl() { return headerLogoUrl; }
        public String getStationSwitcherLogoUrl() { return stationSwitcherLogoUrl; }
        public String getStyle() { return style; }
        public LayoutType getMenuLayout() { return menuLayout; }
        public String getStationAnalyticsId() { return stationAnalyticsId; }
        public String getFacebookPageUserName() { return facebookPageUserName; }
        public String getTwitterHandle() { return twitterHandle; }
        public String getInstagramId() { return instagramId; }
        public String getYoutubeId() { return youtubeId; }
        public List<Advert> getAdverts() { return adverts != null ? adverts : Collections.emptyList(); }
        public List<Feature> getFeatures() { return features; }
        /**
         * The lock-screen logo doubles as this service's image.
         */
        @Override public String getImageUrl() { return lockScreenLogoUrl; }
        /**
         * Builds a new StationLogoRes from the station ID on every call; a station without an ID
         * has no fallback image and gets null.
         */
        @Override public Integer getImageErrorRes() { return stationId == null ? null : new StationLogoRes(stationId).resolve(); }

        /**
         * Returns the first feature with a matching id, so a later duplicate is never returned.
         * The argument must be non-null, since equals is called on it; a feature whose own id is
         * null simply doesn't match.
         */
        public Feature getFeatureById(String id) {
            if (features != null) for (Feature f : features) if (id.equals(f.id)) return f;
            return null;
        }

        /**
         * Always returns a new mutable list in feed order, empty when features is null or nothing
         * matches; for example, two HOME features give a list of two.
         */
        public List<Feature> getFeatureByType(FeatureType type) {
            List<Feature> result = new java.util.ArrayList<>();
            if (features != null) for (Feature f : features) if (f.type == type) result.add(f);
            return result;
        }

        /** A station's live stream: its now-playing feed runs ahead of the audio by the playout delay (ms). */
        public static class StationStream extends media.playback.StreamRequest implements feed.tracks.StreamTrackBearer {
            /**
             * Fixed at construction and reported unchanged as the stream's track feed delay.
             */
            private final long delay;

            public StationStream(String stream, String streamMime, long delay) {
                // The stream URL and mime type belong to the StreamRequest base; only the delay is
                // kept in this class.
                super(stream, streamMime);
                this.delay = delay;
            }

            @Override public long getStreamTrackFeedDelay() { return delay; }
        }

        public static class Sms {
            private String number;
            /**
             * The number and prefix are kept apart and handed out separately.
             */
            private String prefix;

            public String getNumber() { return number; }
            public String getPrefix() { return prefix; }
        }

        /**
         * One entry of a feature's links list.
         */
        public static class Link {
            private String title;
            private String url;
            private String imageUrl;

            public String getTitle() { return title; }
            public String getUrl() { return url; }
            public String getImageUrl() { return imageUrl; }
        }

        /**
         * One entry of a feature's apps list; packageName is a separate field from the display
         * name and icon.
         */
        public static class App {
            private String name;
            private String iconUrl;
            private String packageName;

            public String getName() { return name; }
            public String getIconUrl() { return iconUrl; }
            public String getPackageName() { return packageName; }
        }

        /**
         * One content feed of a feature. Feeds with loadOnStartup load with the station, after
         * the station switch's callback when also deferred.
         */
        public static class Feed {
            private String id;
            private String title;
            private String url;
            private String thumbnailImageUrl;
            /**
             * Both flags are primitive booleans, so a feed with neither key does not load with the
             * station.
             */
            private boolean loadOnStartup;
            private boolean deferred;
            /**
             * Transient, so Gson skips it by default; it starts false and only setFailed changes
             * it.
             */
            private transient boolean failed;

            public String getId() { return id; }
            /**
             * The id, title and url setters let code adjust or build a feed after parsing.
             */
            public void setId(String id) { this.id = id; }
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public String getUrl() { return url; }
            public void setUrl(String url) { this.url = url; }
            public String getThumbnailImageUrl() { return thumbnailImageUrl; }
            public boolean getLoadOnStartup() { return loadOnStartup; }
            public boolean getDeferred() { return deferred; }
            public boolean getFailed() { return failed; }
            public void setFailed(boolean failed) { this.failed = failed; }
        }

        public static class Feature {
            private String id;
            private FeatureType type;
            private String title;
            private String url;
            private String searchUrl;
            private LayoutType layout;
            private String heroIconsColor;
            private String defaultImageUrl;
            private String menuImageUrl;
            private String menuAlarmEnabledIconUrl;
            private String menuAlarmDisabledIconUrl;
            /**
             * Primitive int, so a feature without the key reads as 0 rows.
             */
            private int rows;
            /**
             * These are primitive booleans, so absent keys mean false; an absent showOnMenu hides
             * the feature from the menu.
             */
            private boolean showOnMenu;
            private boolean excludeNowPlayingOnHomeScreen;
            private boolean displaySeriesOnHomepage;
            /**
             * Boxed: null or false means no login is needed, see shouldLockForLoginState.
             */
            private Boolean requiresLogin;
            /**
             * Gson turns each JSON key into the HeroType of the same name; getDefaultHeroImage
             * reads the map.
             */
            private Map<HeroType, String> defaultHeroImages;
            private List<HeroSlide> heroSlides;
            /**
             * Links, apps and feeds are returned raw and may be null, unlike heroSlides.
             */
            private List<Link> links;
            private List<App> apps;
            private List<Advert> adverts;
            private List<Feed> feeds;
            /**
             * Transient like Feed.failed: starts false and is set only through setFailed.
             */
            private transient boolean failed;


            public String getId() { return id; }
            public FeatureType getType() { return type; }
            public void setType(FeatureType type) { this.type = type; }
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public String getUrl() { return url; }
            public String getSearchUrl() { return searchUrl; }
            public LayoutType getLayout() { return layout; }
            public void setLayout(LayoutType layout) { this.layout = layout; }
            public String getHeroIconsColor() { return heroIconsColor; }
            public String getDefaultImageUrl() { return defaultImageUrl; }
            public String getMenuImageUrl() { return menuImageUrl; }
            public String getMenuAlarmEnabledIconUrl() { return menuAlarmEnabledIconUrl; }
            public String getMenuAlarmDisabledIconUrl() { return menuAlarmDisabledIconUrl; }
            public int getRows() { return rows; }
            public boolean getShowOnMenu() { return showOnMenu; }
            public boolean getExcludeNowPlayingOnHomeScreen() { return excludeNowPlayingOnHomeScreen; }
            public boolean getDisplaySeriesOnHomepage() { return displaySeriesOnHomepage; }
            /**
             * An absent list becomes an immutable empty list.
             */
            public List<HeroSlide> getHeroSlides() { return heroSlides != null ? heroSlides : Collections.emptyList(); }
            public List<Link> getLinks() { return links; }
            public List<App> getApps() { return apps; }
            public List<Feed> getFeeds() { return feeds; }
            public boolean getFailed() { return failed; }
            public void setFailed(boolean failed) { this.failed = failed; }

            public String getDefaultHeroImage(HeroType heroType) {
                // Null both when the map is absent and when it has no entry for heroType.
                return defaultHeroImages == null ? null : defaultHeroImages.get(heroType);
            }

            /** Locked when the feature needs a login and the user is not logged in. */
            public boolean shouldLockForLoginState(boolean loggedIn) {
                // For example, requiresLogin true with loggedIn false gives true; requiresLogin
                // null or false gives false whatever loggedIn is.
                return Boolean.TRUE.equals(requiresLogin) && !loggedIn;
            }

            /** A feature that needs a login is shown only to a logged-in user. */
            public boolean shouldShowForLoginState(boolean loggedIn) {
                // Always the negation of shouldLockForLoginState, so the two can never disagree.
                return !shouldLockForLoginState(loggedIn);
            }

            /**
             * First feed with a matching id; feedId must be non-null because equals is called on
             * it, and the result is null when feeds is missing or nothing matches.
             */
            public Feed getFeedById(String feedId) {
                if (feeds != null) for (Feed f : feeds) if (feedId.equals(f.id)) return f;
                return null;
            }

            public Advert getAdvertByType(AdvertType advertType) {
                // Only the first advert of that type in list order is returned;
                // StartupFeedRepo.getCurrentStationAdvertByType returns all of them instead.
                if (adverts != null) for (Advert a : adverts) if (a.type == advertType) return a;
                return null;
            }

            /**
             * One slide of a home feature's hero pager; its type is the HeroType whose ordinal
             * picks the slide's view.
             */
            public static class HeroSlide {
                private HeroType type;
                private String title;
                private String url;
                private String videoUrl;
                private String linkUrl;

                public HeroType getType() { return type; }
                public String getTitle() { return title; }
                public String getUrl() { return url; }
                public String getVideoUrl() { return videoUrl; }
                public String getLinkUrl() { return linkUrl; }
            }
        }
    }

    /** A stream given as a Triton SDK mount rather than a url. */
    public static class AudioStream {
        public static class TritonSDKConfig {
            private String broadcaster;
            private String mount;
            private String stationName;
            private String[] tTags;
            private String dist;
            private String csegid;

            public String getBroadcaster() { return broadcaster; }
            public String getMount() { return mount; }
            public String getStationName() { return stationName; }
            /**
             * Returns a new empty array when the key is absent, so callers can iterate without a
             * null check.
             */
            public String[] getTTags() { return tTags != null ? tTags : new String[0]; }
            public String getDist() { return dist; }
            public String getCsegid() { return csegid; }
        }
    }
}
