package com.obnefen.upcyclingforum;

/** The build's fields, filled from the properties of pom.xml (-Denvironment=..., -Dlocal.host=...). */
public final class BuildConfig {
    public static final com.obnefen.upcyclingforum.config.Env ENVIRONMENT =
            com.obnefen.upcyclingforum.config.Env.${environment};
    /** Host of the LOCAL environment's server. */
    public static final String LOCAL_HOST = "${local.host}";
}
