-- Schema and seed of the trainer's database. The build loads it into the SQLite file that the app
-- copies from its assets, and into MariaDB for the MySQL data source: SQL that both accept.

DROP TABLE IF EXISTS category;
CREATE TABLE category (
  card_set VARCHAR(30) NOT NULL,
  major_tag VARCHAR(30),
  minor_tag VARCHAR(30),
  category VARCHAR(30) NOT NULL,
  parent_tag VARCHAR(30),
  is_random_from_parent INTEGER NOT NULL DEFAULT 0,
  is_freemium INTEGER NOT NULL DEFAULT 0,
  show_gender INTEGER NOT NULL DEFAULT 0,
  hide_answers INTEGER NOT NULL DEFAULT 0,
  swap_answers INTEGER NOT NULL DEFAULT 0,
  sort_order INTEGER NOT NULL DEFAULT 0,
  inactive INTEGER NOT NULL DEFAULT 0
);

DROP TABLE IF EXISTS quiz;
CREATE TABLE quiz (
  id INTEGER PRIMARY KEY,
  card_set VARCHAR(30) NOT NULL,
  quiz_name VARCHAR(30) NOT NULL,
  gender VARCHAR(10) NOT NULL,
  question VARCHAR(100) NOT NULL,
  answer1 VARCHAR(100),
  answer2 VARCHAR(100),
  answer3 VARCHAR(100),
  answer4 VARCHAR(100),
  correct_answer INTEGER NOT NULL,
  sort_order INTEGER NOT NULL DEFAULT 1,
  quiz_sort_order INTEGER NOT NULL DEFAULT 1,
  is_favorite INTEGER NOT NULL DEFAULT 0,
  is_learned INTEGER NOT NULL DEFAULT 0,
  audio_file VARCHAR(50),
  image_file VARCHAR(50),
  is_freemium_audio INTEGER NOT NULL DEFAULT 0
);

DROP TABLE IF EXISTS concentration;
CREATE TABLE concentration (
  card_set VARCHAR(30) NOT NULL,
  name VARCHAR(30) NOT NULL,
  game_type VARCHAR(30) NOT NULL,
  max_cards INTEGER NOT NULL,
  background_tile VARCHAR(50) NOT NULL,
  is_pro INTEGER NOT NULL DEFAULT 0,
  inactive INTEGER NOT NULL DEFAULT 0
);

DROP TABLE IF EXISTS concentration_card;
CREATE TABLE concentration_card (
  card_set VARCHAR(30) NOT NULL,
  name VARCHAR(30) NOT NULL,
  word1 VARCHAR(50) NOT NULL,
  word2 VARCHAR(50) NOT NULL,
  inactive INTEGER NOT NULL DEFAULT 0
);

DROP TABLE IF EXISTS hangman;
CREATE TABLE hangman (
  card_set VARCHAR(30) NOT NULL,
  word VARCHAR(30) NOT NULL,
  english VARCHAR(30) NOT NULL,
  clue1 VARCHAR(100) NOT NULL,
  clue2 VARCHAR(100) NOT NULL,
  is_pro INTEGER NOT NULL DEFAULT 0,
  inactive INTEGER NOT NULL DEFAULT 0
);

-- Rule ids: 1 regular; 2 stored forms in verb_conjugations; present 3 e to ie.
DROP TABLE IF EXISTS import_verbs;
CREATE TABLE import_verbs (
  spanish_verb VARCHAR(30) NOT NULL,
  present_rule_id INTEGER NOT NULL DEFAULT 1,
  preterite_rule_id INTEGER NOT NULL DEFAULT 1,
  imperfecto_rule_id INTEGER NOT NULL DEFAULT 1,
  futuro_rule_id INTEGER NOT NULL DEFAULT 1,
  condicional_rule_id INTEGER NOT NULL DEFAULT 1,
  present_subj_rule_id INTEGER NOT NULL DEFAULT 1,
  imperfect_subj_rule_id INTEGER NOT NULL DEFAULT 1,
  present_perfect_subj_rule_id INTEGER NOT NULL DEFAULT 1,
  past_perfect_subj_rule_id INTEGER NOT NULL DEFAULT 1,
  present_participle_rule_id INTEGER NOT NULL DEFAULT 1,
  past_participle_rule_id INTEGER NOT NULL DEFAULT 1
);

-- tense_id: 1 present, 2 preterite, 3 imperfect, 5 present subjunctive, 10 past participle (pronoun 1);
-- pronoun 1 (yo) to 6 (ustedes)
DROP TABLE IF EXISTS verb_conjugations;
CREATE TABLE verb_conjugations (
  spanish_verb VARCHAR(30) NOT NULL,
  tense_id INTEGER NOT NULL,
  pronoun INTEGER NOT NULL,
  conjugation VARCHAR(30) NOT NULL
);

-- The app's stored quiz results
DROP TABLE IF EXISTS quiz_result;
CREATE TABLE quiz_result (
  _id INTEGER PRIMARY KEY,
  card_set VARCHAR(30) NOT NULL,
  quiz VARCHAR(30) NOT NULL,
  create_date DATE NOT NULL,
  correct INTEGER NOT NULL,
  incorrect INTEGER NOT NULL,
  inactive INTEGER NOT NULL
);

DROP TABLE IF EXISTS missed_question;
CREATE TABLE missed_question (
  _id INTEGER PRIMARY KEY,
  card_set VARCHAR(30) NOT NULL,
  quiz_result_id INTEGER,
  create_date DATE NOT NULL,
  quiz VARCHAR(30) NOT NULL,
  question VARCHAR(100) NOT NULL
);

INSERT INTO category (card_set, major_tag, minor_tag, category, parent_tag, is_random_from_parent, is_freemium, show_gender, sort_order) VALUES
('Spanish', 'Basics', 'Colors', 'Colors', NULL, 0, 1, 1, 1),
('Spanish', 'Basics', 'Animals', 'Animals', NULL, 0, 1, 1, 2),
('Spanish', 'Basics', 'Food', 'Food', NULL, 0, 1, 1, 3),
('Spanish', 'Numbers', 'Numbers', 'Numbers', NULL, 0, 1, 0, 4),
('Spanish', 'Mixed', 'Basics', 'Basics Mix', 'Basics', 1, 1, 1, 5),
('Spanish', 'Clothes', 'Clothes', 'Clothes', NULL, 0, 0, 1, 6);

INSERT INTO quiz (id, card_set, quiz_name, gender, question, answer1, answer2, answer3, answer4, correct_answer, sort_order, quiz_sort_order, audio_file, is_freemium_audio) VALUES
(1, 'Spanish', 'Colors', 'none', 'rojo', 'red', 'blue', 'green', 'black', 1, 1, 1, 'rojo', 1),
(2, 'Spanish', 'Colors', 'none', 'azul', 'red', 'blue', 'white', 'yellow', 2, 2, 2, 'azul', 1),
(3, 'Spanish', 'Colors', 'none', 'verde', 'yellow', 'black', 'green', 'red', 3, 3, 3, NULL, 0),
(4, 'Spanish', 'Colors', 'none', 'negro', 'white', 'green', 'blue', 'black', 4, 4, 4, 'negro', 0),
(5, 'Spanish', 'Colors', 'none', 'blanco', 'white', 'red', 'black', 'blue', 1, 5, 5, NULL, 0),
(6, 'Spanish', 'Colors', 'none', 'amarillo', 'green', 'yellow', 'red', 'white', 2, 6, 6, NULL, 0),
(7, 'Spanish', 'Animals', 'el', 'gato', 'cat', 'dog', 'cow', 'horse', 1, 1, 1, NULL, 0),
(8, 'Spanish', 'Animals', 'el', 'perro', 'cat', 'dog', 'bird', 'hen', 2, 2, 2, NULL, 0),
(9, 'Spanish', 'Animals', 'la', 'vaca', 'horse', 'bird', 'cow', 'cat', 3, 3, 3, NULL, 0),
(10, 'Spanish', 'Animals', 'el', 'caballo', 'dog', 'cow', 'hen', 'horse', 4, 4, 4, NULL, 0),
(11, 'Spanish', 'Animals', 'la', 'gallina', 'hen', 'horse', 'cat', 'bird', 1, 5, 5, NULL, 0),
(12, 'Spanish', 'Animals', 'el', 'pájaro', 'cow', 'bird', 'dog', 'hen', 2, 6, 6, NULL, 0),
(13, 'Spanish', 'Food', 'el', 'pan', 'bread', 'milk', 'cheese', 'meat', 1, 1, 1, NULL, 0),
(14, 'Spanish', 'Food', 'la', 'leche', 'water', 'milk', 'apple', 'bread', 2, 2, 2, NULL, 0),
(15, 'Spanish', 'Food', 'el', 'queso', 'meat', 'apple', 'cheese', 'water', 3, 3, 3, NULL, 0),
(16, 'Spanish', 'Food', 'la', 'carne', 'cheese', 'bread', 'milk', 'meat', 4, 4, 4, NULL, 0),
(17, 'Spanish', 'Food', 'la', 'manzana', 'apple', 'water', 'meat', 'milk', 1, 5, 5, NULL, 0),
(18, 'Spanish', 'Food', 'el', 'agua', 'bread', 'water', 'cheese', 'apple', 2, 6, 6, NULL, 0),
(19, 'Spanish', 'Numbers', 'none', 'uno', 'one', 'two', 'three', 'four', 1, 1, 1, NULL, 0),
(20, 'Spanish', 'Numbers', 'none', 'dos', 'one', 'two', 'five', 'six', 2, 2, 2, NULL, 0),
(21, 'Spanish', 'Numbers', 'none', 'tres', 'four', 'five', 'three', 'one', 3, 3, 3, NULL, 0),
(22, 'Spanish', 'Numbers', 'none', 'cuatro', 'two', 'six', 'one', 'four', 4, 4, 4, NULL, 0),
(23, 'Spanish', 'Numbers', 'none', 'cinco', 'five', 'three', 'two', 'six', 1, 5, 5, NULL, 0),
(24, 'Spanish', 'Numbers', 'none', 'seis', 'three', 'six', 'four', 'five', 2, 6, 6, NULL, 0),
(25, 'Spanish', 'Clothes', 'la', 'camisa', 'shirt', 'hat', 'shoe', 'skirt', 1, 1, 1, NULL, 0),
(26, 'Spanish', 'Clothes', 'el', 'sombrero', 'shoe', 'hat', 'coat', 'sock', 2, 2, 2, NULL, 0),
(27, 'Spanish', 'Clothes', 'el', 'zapato', 'skirt', 'sock', 'shoe', 'shirt', 3, 3, 3, NULL, 0),
(28, 'Spanish', 'Clothes', 'la', 'falda', 'coat', 'shirt', 'hat', 'skirt', 4, 4, 4, NULL, 0),
(29, 'Spanish', 'Clothes', 'el', 'abrigo', 'coat', 'skirt', 'sock', 'hat', 1, 5, 5, NULL, 0),
(30, 'Spanish', 'Clothes', 'el', 'calcetín', 'hat', 'sock', 'shirt', 'shoe', 2, 6, 6, NULL, 0);

INSERT INTO concentration (card_set, name, game_type, max_cards, background_tile, is_pro) VALUES
('Spanish', 'Colors', 'WordImage', 12, 'diamond.png', 0),
('Spanish', 'Animals', 'WordWord', 16, 'diamond.png', 1);

INSERT INTO concentration_card (card_set, name, word1, word2) VALUES
('Spanish', 'Colors', 'rojo', 'red.png'),
('Spanish', 'Colors', 'azul', 'blue.png'),
('Spanish', 'Colors', 'amarillo', 'yellow.png'),
('Spanish', 'Colors', 'naranja', 'orange.png'),
('Spanish', 'Colors', 'negro', 'black.png'),
('Spanish', 'Colors', 'blanco', 'white.png'),
('Spanish', 'Animals', 'gato', 'cat'), ('Spanish', 'Animals', 'perro', 'dog'),
('Spanish', 'Animals', 'vaca', 'cow'), ('Spanish', 'Animals', 'caballo', 'horse'),
('Spanish', 'Animals', 'gallina', 'hen'), ('Spanish', 'Animals', 'pájaro', 'bird'),
('Spanish', 'Animals', 'oveja', 'sheep'), ('Spanish', 'Animals', 'cerdo', 'pig');

INSERT INTO hangman (card_set, word, english, clue1, clue2, is_pro) VALUES
('Spanish', 'gato', 'cat', 'A pet', 'It says miau', 0),
('Spanish', 'casa', 'house', 'A building', 'You live in it', 0),
('Spanish', 'biblioteca', 'library', 'A quiet place', 'Full of books', 1);

INSERT INTO import_verbs (spanish_verb, present_rule_id, preterite_rule_id, imperfecto_rule_id, present_subj_rule_id) VALUES
('hablar', 1, 1, 1, 1),
('comer', 1, 1, 1, 1),
('vivir', 1, 1, 1, 1),
('pensar', 3, 1, 1, 1),
('salir', 2, 1, 1, 1),
('tener', 2, 2, 1, 1),
('ser', 2, 2, 2, 2);
INSERT INTO import_verbs (spanish_verb, past_participle_rule_id) VALUES ('escribir', 2);

INSERT INTO verb_conjugations (spanish_verb, tense_id, pronoun, conjugation) VALUES
('salir', 1, 1, 'salgo'), ('salir', 1, 2, 'sales'), ('salir', 1, 3, 'sale'),
('salir', 1, 4, 'salimos'), ('salir', 1, 5, 'salís'), ('salir', 1, 6, 'salen'),
('tener', 1, 1, 'tengo'), ('tener', 1, 2, 'tienes'), ('tener', 1, 3, 'tiene'),
('tener', 1, 4, 'tenemos'), ('tener', 1, 5, 'tenéis'), ('tener', 1, 6, 'tienen'),
('tener', 2, 1, 'tuve'), ('tener', 2, 2, 'tuviste'), ('tener', 2, 3, 'tuvo'),
('tener', 2, 4, 'tuvimos'), ('tener', 2, 5, 'tuvisteis'), ('tener', 2, 6, 'tuvieron'),
('ser', 1, 1, 'soy'), ('ser', 1, 2, 'eres'), ('ser', 1, 3, 'es'),
('ser', 1, 4, 'somos'), ('ser', 1, 5, 'sois'), ('ser', 1, 6, 'son'),
('ser', 2, 1, 'fui'), ('ser', 2, 2, 'fuiste'), ('ser', 2, 3, 'fue'),
('ser', 2, 4, 'fuimos'), ('ser', 2, 5, 'fuisteis'), ('ser', 2, 6, 'fueron'),
('ser', 3, 1, 'era'), ('ser', 3, 2, 'eras'), ('ser', 3, 3, 'era'),
('ser', 3, 4, 'éramos'), ('ser', 3, 5, 'erais'), ('ser', 3, 6, 'eran'),
('ser', 5, 1, 'sea'), ('ser', 5, 2, 'seas'), ('ser', 5, 3, 'sea'),
('ser', 5, 4, 'seamos'), ('ser', 5, 5, 'seáis'), ('ser', 5, 6, 'sean'),
('escribir', 10, 1, 'escrito');
