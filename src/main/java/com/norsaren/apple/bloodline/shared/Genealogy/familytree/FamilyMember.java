/*
 * A mutable node whose links are plain references set on one side only: setFather or setSpouse
 * never updates the other person. The children and brothers lists are final and returned live, so
 * callers edit them in place. FamilyTreeView reads them only when it rebuilds, on setFamilyMember
 * or refresh.
 */
package com.norsaren.apple.bloodline.shared.Genealogy.familytree;

import java.util.ArrayList;
import java.util.List;

/**
 * One person in a FamilyTreeView, linked to parents, spouse, children and brothers or sisters.
 */
public class FamilyMember {

    /**
     * Fixed at construction; no setter.
     */
    private String id;
    private String name;
    /**
     * May be null or empty; the tree view then draws the name alone, centred.
     */
    private String call;
    /**
     * Chooses the box fill colour in the tree view.
     */
    private boolean male;
    private FamilyMember father;
    private FamilyMember mother;
    /**
     * One-sided: setting A's spouse to B leaves B's spouse unchanged.
     */
    private FamilyMember spouse;
    /**
     * Never null; starts empty.
     */
    private final List<FamilyMember> children = new ArrayList<>();
    /**
     * Holds sisters too; list order sets the position in the tree, with the first entry drawn
     * nearest the person on the left.
     */
    private final List<FamilyMember> brothers = new ArrayList<>();

    public FamilyMember(String id, String name, boolean male) {
        this.id = id;
        this.name = name;
        this.male = male;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** How the user calls this person, e.g. "父亲"; shown under the name. */
    public String getCall() {
        return call;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public FamilyMember getFather() {
        return father;
    }

    public void setFather(FamilyMember father) {
        this.father = father;
    }

    public FamilyMember getMother() {
        return mother;
    }

    public void setMother(FamilyMember mother) {
        this.mother = mother;
    }

    public FamilyMember getSpouse() {
        return spouse;
    }

    public void setSpouse(FamilyMember spouse) {
        this.spouse = spouse;
    }

    /**
     * The live list, not a copy; changes show after the tree view's refresh.
     */
    public List<FamilyMember> getChildren() {
        return children;
    }

    public List<FamilyMember> getBrothers() {
        return brothers;
    }
}
