package com.jalvaza.store.model;

import java.util.List;

public class ResourceList {

	public List<Resource> list;

}
