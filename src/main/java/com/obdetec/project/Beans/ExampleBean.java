package com.obdetec.project.Beans;

import java.io.Serializable;

/**
 * The item type of ExampleListBean's section rows. Nothing reads its content.
 */
public class ExampleBean implements Serializable {
}
