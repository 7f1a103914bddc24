/*
 * Holds integer identifiers for compiled XML resources, so code can pass a constant to
 * resource-loading calls instead of naming a file. The class has only static final int fields, no
 * methods and no mutable state.
 */
package com.talrevo.dst;

public final class R$xml {
	
	/**
	 * Each value has the same 0x7f13 high half and a distinct low half, so no two constants
	 * collide. Because these are compile-time constants, Java inlines them into callers, so
	 * changing a value requires recompiling every class that uses it.
	 */
	public static final int anythink_bk_klevin_file_path = 0x7f130000;
	public static final int anythink_file_paths = 0x7f130001;
	public static final int authenticator = 0x7f130003;
	public static final int bd_file_paths = 0x7f130004;
	public static final int gdt_file_path = 0x7f130006;
	public static final int klevin_provider_paths = 0x7f130007;
	public static final int ksad_file_paths = 0x7f130008;
	public static final int lx_path = 0x7f13000a;
	public static final int mb_provider_paths = 0x7f13000b;
	public static final int mn_update_file_provider = 0x7f13000c;
	public static final int network_security_config = 0x7f13000d;
	public static final int sigmob_provider_paths = 0x7f13000e;
	public static final int standalone_badge = 0x7f13000f;
	public static final int standalone_badge_gravity_bottom_end = 0x7f130010;
	public static final int standalone_badge_gravity_bottom_start = 0x7f130011;
	public static final int standalone_badge_gravity_top_start = 0x7f130012;
	public static final int standalone_badge_offset = 0x7f130013;
	public static final int syncadapter = 0x7f130014;
	public static final int ubix_file_path = 0x7f130015;
	public static final int ubixfile_paths = 0x7f130016;
	public static final int vivo_file_path = 0x7f130017;
	public static final int yb_out_safe_wp = 0x7f130018;
	public static final int yb_out_wp_wg_layout = 0x7f130019;
}
