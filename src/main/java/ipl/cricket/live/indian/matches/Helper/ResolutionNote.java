/*
 * Four named resolution labels; the enum has no values, fields or behaviour of its own.
 */
package ipl.cricket.live.indian.matches.Helper;

public enum ResolutionNote {
    HD,
    MHD,
    LHD,
    XLHD
}
