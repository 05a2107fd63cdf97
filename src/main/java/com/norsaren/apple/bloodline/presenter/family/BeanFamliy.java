package com.norsaren.apple.bloodline.presenter.family;

/**
 * Data of the /genealogy/list and /personalGenealogy/member/query responses; no caller reads a field of it.
 */
public class BeanFamliy {
}
