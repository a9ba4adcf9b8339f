/*
 * Indexes a list of H5 app descriptions into lookup tables and answers URL queries against them.
 * updateRules clears every table and rebuilds it from the list: path regexps with their resource
 * per app code and host, app-matching regexps per host and app code, app infos by code, and
 * blacklist entries without their scheme. findRegexpRule and findAppCode parse the URL, pick rules
 * by its host and test its path with RegexMatcher. findAppCode memoizes hits in matchCache, which
 * updateRules empties so no cached match outlives the rules it came from.
 */
package app.web.config.bridge;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;
import android.util.Pair;

import com.minofen.insurance.web.h5.model.H5AppListInfo;
import com.minofen.insurance.web.h5.model.H5AppRegRuleData;
import com.minofen.insurance.web.h5.model.H5RegItemData;
import com.minofen.insurance.web.h5.model.H5ResRegRuleData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.regex.RegexMatcher;
import app.web.util.UriUtils;

public class H5ConfigCache {

    public static H5ConfigCache instance;

    public synchronized static H5ConfigCache getInstance() {
        if (instance == null) {
            instance = new H5ConfigCache();
        }
        return instance;
    }

    /**
     * Entries are scheme-specific parts with leading slashes removed, as produced by
     * UriUtils.stripSchemeSlashes.
     */
    public final Set<String> blackUrls = new HashSet<>();
    // app code -> host -> (regexp, res)
    public final Map<String, Map<String, Set<Pair<String/*regexp*/, String /*res*/>>>> regexpRules = new HashMap<>();
    // host -> app code -> regexps
    public final Map<String, Map<String, Set<String/*regexp*/>>> appRegRules = new HashMap<>();
    public final Map<String, H5AppListInfo> appInfos = new HashMap<>();
    /**
     * Maps a full URL string to the app code findAppCode matched, holding at most 100 entries with
     * least-recently-used eviction.
     */
    public final LruCache<String, String> matchCache = new LruCache<>(100);

    public final Set<String> hostSet = new HashSet<>();

    public volatile boolean loaded = false;

    /**
     * Returns the (regexp, res) pair for this app code and the URL's host whose regexp matches the
     * URL's path. It returns null when the URL is empty or unparseable, when the code or host has
     * no rules, or when nothing matches.
     */
    public Pair<String, String> findRegexpRule(String url, String code) {
        Uri uri = UriUtils.parseUriCached(url);
        if (uri == null) return null;
        // rules are keyed by app code, then by host
        String host = uri.getHost();
        Map<String, Set<Pair<String, String>>> hostRules = regexpRules.get(code);
        if (hostRules == null) return null;

        Set<Pair<String, String>> result = hostRules.get(host);
        if (result == null) return null;
        // match the path against each regexp
        for (Pair<String, String> pathRegexp : result) {
            String rulePath = pathRegexp.first;
            String ruleResRaw = pathRegexp.second;
            // Pairs with an empty regexp or an empty resource are skipped, so a returned pair
            // always carries both; the set is a HashSet, so when several regexps match, which one
            // is returned does not follow insertion order.
            if (!TextUtils.isEmpty(ruleResRaw) && !TextUtils.isEmpty(rulePath)
                    && RegexMatcher.matches2(rulePath, uri.getPath())) {
                return pathRegexp;
            }
        }
        return null;
    }

    public H5AppListInfo getAppInfo(String code) {
        return appInfos.get(code);
    }

    public final void updateRules(List<H5AppListInfo> appListInfos) {
        regexpRules.clear();
        appRegRules.clear();
        appInfos.clear();
        blackUrls.clear();
        hostSet.clear();
        matchCache.evictAll();

        // All tables were cleared above, so a null list leaves the cache with no rules at all.
        if (appListInfos == null) return;

        for (H5AppListInfo appInfo : appListInfos) {

            H5ResRegRuleData regRuleInfo = appInfo.getRegRules();
            // 正则规则
            if (regRuleInfo != null && regRuleInfo.regexps != null) {
                String host = regRuleInfo.host;
                String code = appInfo.getAppH5Code();
                Map<String, Set<Pair<String, String>>> hostRegexpRules;
                // The per-code map and then the per-host set are created on first use, so apps
                // sharing a code and host merge into one set and identical (regexp, res) pairs
                // collapse into one.
                if ((hostRegexpRules = regexpRules.get(code)) == null) {
                    regexpRules.put(code, (hostRegexpRules = new HashMap<>()));
                }
                Set<Pair<String, String>> hostRules;
                if ((hostRules = hostRegexpRules.get(host)) == null) {
                    hostRegexpRules.put(host, (hostRules = new HashSet<>()));
                }
                for (H5RegItemData regexp : regRuleInfo.regexps) {
                    // Regexps arrive Base64 encoded and are decoded with NO_WRAP, then turned into
                    // a String with the platform default charset; invalid Base64 makes decode
                    // throw IllegalArgumentException, which propagates out of updateRules.
                    String regexpText = new String(Base64.decode(regexp.regexp, Base64.NO_WRAP));
                    hostRules.add(new Pair<>(regexpText, regexp.res));
                }
            }

            // 应用匹配规则
            appInfos.put(appInfo.getAppH5Code(), appInfo);
            // Copying into a fresh list lets a null getAppRegRules result run an empty loop.
            List<H5AppRegRuleData> appRegRuleList = new ArrayList<>();
            List<H5AppRegRuleData> appRegs = appInfo.getAppRegRules();
            if (appRegs != null) {
                appRegRuleList.addAll(appRegs);
            }

            for (H5AppRegRuleData appReg : appRegRuleList) {
                // Null entries and entries without regexps are skipped before any map is created
                // for them.
                if (appReg == null || appReg.regexps == null) continue;
                String host = appReg.host;
                String code = appInfo.getAppH5Code();
                Map<String, Set<String>> hostAppRules;
                // Unlike regexpRules, this index is keyed by host first and then by app code, so
                // findAppCode can start from the URL's host alone.
                if ((hostAppRules = appRegRules.get(host)) == null) {
                    appRegRules.put(host, (hostAppRules = new HashMap<>()));
                }
                Set<String> appRegexps;
                if ((appRegexps = hostAppRules.get(code)) == null) {
                    hostAppRules.put(code, (appRegexps = new HashSet<>()));
                }
                for (H5RegItemData regexp : appReg.regexps) {
                    String regexpText = new String(Base64.decode(regexp.regexp, Base64.NO_WRAP));
                    appRegexps.add(regexpText);
                }
            }

            // 黑名单
            List<String> blackUrlList = appInfo.getBlackUrlList();
            // The continue ends this app's iteration, which works only because the blacklist is
            // the last step of the loop body.
            if (blackUrlList == null) continue;
            for (String url : blackUrlList) {
                // A URL whose part after the scheme is "//host/p" is stored as "host/p"; entries
                // that strip to null or empty are dropped.
                String ssp = UriUtils.stripSchemeSlashes(url);
                if (!TextUtils.isEmpty(ssp)) {
                    blackUrls.add(ssp);
                }
            }
        }

    }

    synchronized public String findAppCode(String url) {
        Uri uri = UriUtils.parseUriCached(url);
        if (uri == null) return null;

        // The cache is keyed by the whole URL string, so URLs differing only in their query share
        // no entry; only successful matches are stored, so misses are recomputed on every call.
        String cached = matchCache.get(url);
        if (cached != null) return cached;

        String host = uri.getHost();
        String matched = null;

        Map<String, Set<String>> ruleSet = appRegRules.get(host);

        if (ruleSet == null) return null;
        // App codes are tried in HashMap order and the first code with any matching regexp wins;
        // the inner break leaves that code's regexps and the outer break leaves the codes.
        for (Map.Entry<String, Set<String>> apps : ruleSet.entrySet()) {

            for (String regRule : apps.getValue()) {
                if (RegexMatcher.matches2(regRule, uri.getPath())) {
                    matched = apps.getKey();
                    matchCache.put(url, matched);
                    break;
                }
            }
            if (matched != null) {
                break;
            }
        }

        return matched;
    }

}
