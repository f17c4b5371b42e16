/*
 * Carries one recipe's fields as plain strings, exactly as received, with no parsing or checks;
 * times and ratings stay text until a screen converts them.
 */
package com.velvoria.craft.misc;

/** One recipe, as the server lists it and as MyDatabase keeps it. */
public class RecipePojo {

	/**
	 * Field names match the JSON keys and MyDatabase columns. recipe_image is outside the
	 * constructor and stays null unless setRecipe_image is called, as for recipes read from
	 * MyDatabase.
	 */
	private String recipeid, recipename, recipe_desc, recipe_ingredients, prep_time, cooking_time,
			method, video_link, cusinename, ratings, recipe_image;

	/**
	 * Argument order follows MyDatabase's COLUMNS, on which getFavourites depends.
	 */
	public RecipePojo(String recipeid, String recipename, String recipe_desc,
			String recipe_ingredients, String prep_time, String cooking_time, String method,
			String video_link, String cusinename, String ratings) {
		this.recipeid = recipeid;
		this.recipename = recipename;
		this.recipe_desc = recipe_desc;
		this.recipe_ingredients = recipe_ingredients;
		this.prep_time = prep_time;
		this.cooking_time = cooking_time;
		this.method = method;
		this.video_link = video_link;
		this.cusinename = cusinename;
		this.ratings = ratings;
	}

	public String getRecipeid() {
		return recipeid;
	}

	public String getRecipename() {
		return recipename;
	}

	public String getRecipe_desc() {
		return recipe_desc;
	}

	public String getRecipe_ingredients() {
		return recipe_ingredients;
	}

	public String getPrep_time() {
		return prep_time;
	}

	public String getCooking_time() {
		return cooking_time;
	}

	public String getMethod() {
		return method;
	}

	public String getVideo_link() {
		return video_link;
	}

	public String getCusinename() {
		return cusinename;
	}

	public String getRatings() {
		return ratings;
	}

	public String getRecipe_image() {
		return recipe_image;
	}

	public void setRecipe_image(String recipe_image) {
		this.recipe_image = recipe_image;
	}
}
