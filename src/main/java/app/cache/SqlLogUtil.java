/*
 * Logs query details at debug level, but only in DEBUG builds; other builds return before doing
 * any work. The query and its arguments, or a map the caller has built, are serialized to JSON
 * with the shared Gson instance and logged under the tag SqLiteLogUtil.
 */
package app.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.crew.constants.build2.BuildType;

import java.util.HashMap;
import java.util.Map;

import app.util3.TextUtil;

import app.buildinfo.BuildInfo;

import chat.typing.JsonSerializers;

import logging.Logger;

import logging.LoggerProvider;

import com.google.gson.Gson;

public class SqlLogUtil {
    @NonNull
    private static final Logger logger = LoggerProvider.LOGGER.get();
    @NonNull
    private static final Gson gson = JsonSerializers.getDefault();
    @NonNull
    private static final BuildInfo flags = BuildInfo.INSTANCE;

    public static void logSql(@NonNull String sql, @Nullable String[] args) {
        if(!flags.isBuildType(BuildType.DEBUG))
            return;

        final Map<String, String> debugQuery = new HashMap<>();
        debugQuery.put("sql", sql);

        if(args != null)
            debugQuery.put("arguments", TextUtil.join(args, ","));

        logger.debug("Sql takes more than 3s " + gson.toJson(debugQuery), "SqLiteLogUtil");
    }

    public static void logSqlMap(@NonNull Map<String, String> sqlMap) {
        if(!flags.isBuildType(BuildType.DEBUG))
            return;

        logger.debug("Sql takes more than 3s " + gson.toJson(sqlMap), "SqLiteLogUtil");
    }
}
