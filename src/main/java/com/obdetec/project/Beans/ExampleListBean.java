/*
 * Lets an ExampleBean item or a header string become one row of the adapter library's sectioned
 * list.
 */
package com.obdetec.project.Beans;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ExampleListBean extends SectionEntity<ExampleBean> {

    public ExampleListBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ExampleListBean(ExampleBean t) {
        super(t);
    }

}
