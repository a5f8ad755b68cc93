package com.jalvaza.store.model;

import java.util.List;

public class ResourceList {

	public List<Resource> list;
	/** The detail of one resource, with the ads shown with it. */
	public Resource resourceDetail;
	public List<Resource> adAppList;
	public List<Resource> postAdList;

}
