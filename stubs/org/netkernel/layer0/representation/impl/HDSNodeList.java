// Stand-in for the host kernel's list of HDS nodes.
package org.netkernel.layer0.representation.impl;

import java.util.ArrayList;

import org.netkernel.layer0.representation.*;

public class HDSNodeList extends ArrayList<IHDSNode> implements IHDSNodeList {}
