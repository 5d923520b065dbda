package com.sylerex.livewallpaper.christmas;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f060000;
        public static final int blue=0x7f060001;
        public static final int brown=0x7f060003;
        public static final int red=0x7f060002;
    }
    public static final class drawable {
        public static final int adbanner=0x7f020000;
        public static final int btn_selector=0x7f020001;
        public static final int btnbg0=0x7f020002;
        public static final int btnbg2=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int icon512=0x7f020005;
    }
    public static final class id {
        public static final int ad=0x7f08000d;
        public static final int btn_ok=0x7f08000b;
        public static final int layout_setting=0x7f080000;
        public static final int line01=0x7f08000a;
        public static final int obj_stars=0x7f08000e;
        public static final int obj_xmas=0x7f080010;
        public static final int object_angle=0x7f080048;
        public static final int object_box01=0x7f080053;
        public static final int object_box02=0x7f080054;
        public static final int object_box03=0x7f080055;
        public static final int object_box04=0x7f080056;
        public static final int object_hedra05=0x7f08000f;
        public static final int object_hom01=0x7f08004b;
        public static final int object_hom02=0x7f08004f;
        public static final int object_hom03=0x7f08004c;
        public static final int object_hom04=0x7f080051;
        public static final int object_land_left_box=0x7f080014;
        public static final int object_land_right_box=0x7f080015;
        public static final int object_peo_01=0x7f08005d;
        public static final int object_peo_02=0x7f08005e;
        public static final int object_peo_03=0x7f08005f;
        public static final int object_peo_04=0x7f080060;
        public static final int object_port_left_box=0x7f080016;
        public static final int object_port_right_box=0x7f080017;
        public static final int object_roof01=0x7f08004d;
        public static final int object_roof02=0x7f080050;
        public static final int object_roof03=0x7f080052;
        public static final int object_roof04=0x7f080057;
        public static final int object_roof05=0x7f080058;
        public static final int object_roofa=0x7f08004e;
        public static final int object_rope01=0x7f080018;
        public static final int object_rope02=0x7f080019;
        public static final int object_rope03=0x7f08001a;
        public static final int object_rope04=0x7f08001b;
        public static final int object_rope05=0x7f08001c;
        public static final int object_rope06=0x7f08001d;
        public static final int object_rope07=0x7f08001e;
        public static final int object_rope08=0x7f08001f;
        public static final int object_rope09=0x7f080020;
        public static final int object_rope10=0x7f080021;
        public static final int object_rope11=0x7f080022;
        public static final int object_rope12=0x7f080023;
        public static final int object_rope13=0x7f080024;
        public static final int object_rope14=0x7f080025;
        public static final int object_rope15=0x7f080026;
        public static final int object_rope16=0x7f080027;
        public static final int object_rope17=0x7f080028;
        public static final int object_rope18=0x7f080029;
        public static final int object_rope19=0x7f08002a;
        public static final int object_rope20=0x7f08002b;
        public static final int object_rope21=0x7f08002c;
        public static final int object_rope22=0x7f08002d;
        public static final int object_rope23=0x7f08002e;
        public static final int object_rope24=0x7f08002f;
        public static final int object_rope25=0x7f080030;
        public static final int object_rope26=0x7f080031;
        public static final int object_rope27=0x7f080032;
        public static final int object_rope28=0x7f080033;
        public static final int object_rope29=0x7f080034;
        public static final int object_rope30=0x7f080035;
        public static final int object_rope31=0x7f080036;
        public static final int object_rope32=0x7f080037;
        public static final int object_rope33=0x7f080038;
        public static final int object_rope34=0x7f080039;
        public static final int object_rope35=0x7f08003a;
        public static final int object_rope36=0x7f08003b;
        public static final int object_rope37=0x7f08003c;
        public static final int object_rope38=0x7f08003d;
        public static final int object_rope39=0x7f08003e;
        public static final int object_rope40=0x7f08003f;
        public static final int object_rope41=0x7f080040;
        public static final int object_rope42=0x7f080041;
        public static final int object_rope43=0x7f080042;
        public static final int object_rope44=0x7f080043;
        public static final int object_rope45=0x7f080044;
        public static final int object_rope46=0x7f080045;
        public static final int object_sled01=0x7f080047;
        public static final int object_snow01=0x7f080061;
        public static final int object_snow02=0x7f080062;
        public static final int object_tra01=0x7f080059;
        public static final int object_tra02=0x7f08005a;
        public static final int object_tra03=0x7f08005b;
        public static final int object_tra04=0x7f08005c;
        public static final int object_tree01=0x7f080063;
        public static final int object_tree02=0x7f080064;
        public static final int object_tree03=0x7f080065;
        public static final int object_tree04=0x7f080066;
        public static final int object_wbox01=0x7f080067;
        public static final int object_wbox02=0x7f080068;
        public static final int object_wbox03=0x7f080069;
        public static final int object_wbox04=0x7f08006a;
        public static final int object_wbox05=0x7f08006b;
        public static final int object_xba01=0x7f080046;
        public static final int object_xba02=0x7f080049;
        public static final int object_xba03=0x7f08004a;
        public static final int scene_christmas=0x7f08006c;
        public static final int single_ad_bgt=0x7f08000c;
        public static final int themes_0=0x7f080001;
        public static final int themes_1=0x7f080003;
        public static final int themes_2=0x7f080004;
        public static final int themes_3=0x7f080005;
        public static final int themes_4=0x7f080006;
        public static final int themes_5=0x7f080007;
        public static final int themes_6=0x7f080009;
        public static final int title_2d=0x7f080008;
        public static final int title_3d=0x7f080002;
        public static final int wall_back=0x7f080013;
        public static final int wall_left=0x7f080011;
        public static final int wall_right=0x7f080012;
    }
    public static final class layout {
        public static final int setting=0x7f030000;
    }
    public static final class raw {
        public static final int jengle_bell=0x7f050000;
        public static final int silencenight=0x7f050001;
        public static final int xmas_b3z_1=0x7f050002;
        public static final int xmas_b3z_2=0x7f050003;
        public static final int xmas_b3z_3=0x7f050004;
        public static final int xmas_b3z_4=0x7f050005;
    }
    public static final class string {
        public static final int More_9s_App=0x7f070010;
        public static final int app_name=0x7f070000;
        public static final int check_license=0x7f07000e;
        public static final int checking_license=0x7f07000f;
        public static final int notify_download_am=0x7f070001;
        public static final int notify_remote_license_cehck=0x7f070002;
        public static final int notify_update_am=0x7f070003;
        public static final int settings=0x7f070004;
        public static final int settings_summary=0x7f070006;
        public static final int settings_title=0x7f070005;
        public static final int themes_0=0x7f070007;
        public static final int themes_1=0x7f070008;
        public static final int themes_2=0x7f070009;
        public static final int themes_3=0x7f07000a;
        public static final int themes_4=0x7f07000b;
        public static final int themes_5=0x7f07000c;
        public static final int themes_6=0x7f07000d;
    }
    public static final class xml {
        public static final int b3d_stars=0x7f040000;
        public static final int b3d_xmas=0x7f040001;
        public static final int resource_split=0x7f040002;
        public static final int scene=0x7f040003;
        public static final int wallpaper=0x7f040004;
    }
}
